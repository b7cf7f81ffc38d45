/*
 * Exports a document's data frame as tab-delimited text. The includeFiltered setting, shared by
 * every settings panel this format creates, selects the unfiltered frame behind the subset when
 * true and the filtered subset when false; the chosen frame then goes to the static TSV exporter.
 */
package com.daltevex.application.high_d.document.swing.export;

import com.daltevex.high_d.HighDFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.exporter.java.SwingDataFrameExporter;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.TabDelimitedFileFilter;
import com.daltevex.util.swing.export.format.AbstractExportFormat;
import com.daltevex.util.swing.export.format.ContentProvider;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

public class TabDelimitedExportFormat extends AbstractExportFormat<HighDFactory> {

    final TabDelimitedFileFilter fileFilter = new TabDelimitedFileFilter();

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
        return new DataExportFormatSettingsPanel(properties).getMainPanel();
    }

    @Override
    public void save(ContentProvider<HighDFactory> contentProvider, File file) throws IOException {
        DataFrame dataFrame;
        // Both branches read the subset frame first, so the content provider must supply a factory
        // with a subset frame.
        if ((Boolean) properties.getProperty("includeFiltered").getValue()) {
            dataFrame = contentProvider.getContent().getSubsetDataFrame().getUnfilteredDataFrame();
        } else {
            dataFrame = contentProvider.getContent().getSubsetDataFrame();
        }
        SwingDataFrameExporter.exportTSV(dataFrame, file);
    }

}
