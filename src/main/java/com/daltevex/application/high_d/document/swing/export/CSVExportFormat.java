/*
 * Writes the document's data to a comma-delimited file. save reads the include-filtered flag from
 * this instance's own properties. When the flag is set it exports the full frame behind the
 * current subset. Otherwise it exports the subset itself. The chosen frame then goes to the Swing
 * data-frame exporter's CSV writer.
 */
package com.daltevex.application.high_d.document.swing.export;

import com.daltevex.high_d.HighDFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.exporter.java.SwingDataFrameExporter;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.CommaDelimitedFileFilter;
import com.daltevex.util.swing.export.format.AbstractExportFormat;
import com.daltevex.util.swing.export.format.ContentProvider;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

public class CSVExportFormat extends AbstractExportFormat<HighDFactory> {

    final CommaDelimitedFileFilter fileFilter = new CommaDelimitedFileFilter();

    /**
     * Settings belong to this instance only, so changing them here does not affect the other
     * formats.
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
        // A fresh panel is created on each call, and each one edits the same properties object.
        return new DataExportFormatSettingsPanel(properties).getMainPanel();
    }

    @Override
    public void save(ContentProvider<HighDFactory> contentProvider, File file) throws IOException {
        final DataFrame dataFrame;
        // The property holds a Boolean, and the cast relies on that.
        if ((Boolean) properties.getProperty(ExportFormatProperties.PROPERTY_FILTERED).getValue()) {
            dataFrame = contentProvider.getContent().getSubsetDataFrame().getUnfilteredDataFrame();
        } else {
            dataFrame = contentProvider.getContent().getSubsetDataFrame();
        }
        SwingDataFrameExporter.exportCSV(dataFrame, file);
    }

}
