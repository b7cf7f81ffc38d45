/*
 * Writes the document's data to an Excel workbook. save reads the include-filtered flag from this
 * instance's own properties. When the flag is set it passes the full frame behind the current
 * subset to the exporter. Otherwise it passes the subset itself. The settings panel edits those
 * same properties.
 */
package com.daltevex.application.high_d.document.swing.export;

import com.daltevex.high_d.HighDFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.exporter.java.SwingDataFrameExporter;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.MicrosoftExcelFileFilter;
import com.daltevex.util.swing.export.format.AbstractExportFormat;
import com.daltevex.util.swing.export.format.ContentProvider;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

public class ExcelExportFormat extends AbstractExportFormat<HighDFactory> {

    final MicrosoftExcelFileFilter fileFilter = new MicrosoftExcelFileFilter();

    /**
     * Settings belong to this instance only, and each panel returned below shares them.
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
        return new DataExportFormatSettingsPanel(properties).getMainPanel();
    }

    @Override
    public void save(ContentProvider<HighDFactory> contentProvider, File file) throws IOException {
        final DataFrame dataFrame;
        // The flag defaults to false, so unless the panel sets it only the subset frame is
        // written.
        if ((Boolean) properties.getProperty(ExportFormatProperties.PROPERTY_FILTERED).getValue()) {
            dataFrame = contentProvider.getContent().getSubsetDataFrame().getUnfilteredDataFrame();
        } else {
            dataFrame = contentProvider.getContent().getSubsetDataFrame();
        }
        SwingDataFrameExporter.exportExcel(dataFrame, file);
    }

}
