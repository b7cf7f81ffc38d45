/*
 * Writes the document's data to an Apache Arrow file. save reads the include-filtered flag from
 * this instance's own properties and uses it to choose a frame. When the flag is set it exports
 * the full frame behind the subset. Otherwise it exports the subset itself.
 */
package com.daltevex.application.high_d.document.swing.export;

import com.daltevex.high_d.HighDFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.exporter.arrow.ArrowDataFrameExporter;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.ArrowFileFilter;
import com.daltevex.util.swing.export.format.AbstractExportFormat;
import com.daltevex.util.swing.export.format.ContentProvider;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

public class ArrowExportFormat extends AbstractExportFormat<HighDFactory> {

    final ArrowFileFilter fileFilter = new ArrowFileFilter();

    /**
     * Each instance owns its own settings, and every settings panel it builds shares them. A
     * choice made in the panel still holds when save runs later.
     */
    final ExportFormatProperties properties = new ExportFormatProperties();

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    @Override
    public Component getSettingsPanel() {
        // A new panel is built on each call, but each one edits the same properties object.
        return new DataExportFormatSettingsPanel(properties).getMainPanel();
    }

    @Override
    public void save(ContentProvider<HighDFactory> contentProvider, File file) throws IOException {
        final DataFrame dataFrame;
        // The flag defaults to false, so by default only the subset frame is exported.
        if ((Boolean) properties.getProperty(ExportFormatProperties.PROPERTY_FILTERED).getValue()) {
            dataFrame = contentProvider.getContent().getSubsetDataFrame().getUnfilteredDataFrame();
        } else {
            dataFrame = contentProvider.getContent().getSubsetDataFrame();
        }
        ArrowDataFrameExporter.exportArrow(dataFrame, file);
    }
}
