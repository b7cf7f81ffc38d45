/*
 * An export format that writes a spreadsheet workbook and works the same way as the CSV format.
 * For tree map view content, the model's table goes through ExcelTableWriter into a new file
 * stream, using the columns chosen in the settings panel. For JTable content, the table is passed
 * to the grid library's workbook exporter on a single sheet named "Sheet 1". Any other content
 * writes nothing.
 */
package com.daltevex.application.treemap.action.export;

import com.jidesoft.hssf.HssfTableUtils;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.TreeMapView;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.MicrosoftExcelFileFilter;
import com.daltevex.util.swing.export.format.AbstractGraphicsExportFormat;
import com.daltevex.util.swing.export.format.ContentProvider;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JTable;

public class ExcelExportFormat extends AbstractGraphicsExportFormat {

    final MicrosoftExcelFileFilter fileFilter = new MicrosoftExcelFileFilter();

    /**
     * Holds the options edited by the settings panel; each format instance has its own set.
     */
    final ExportFormatProperties properties = new ExportFormatProperties();

    public boolean isValid() {
        return true;
    }

    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    public Component getSettingsPanel() {
        return new DataExportFormatSettingsPanel(properties).getMainPanel();
    }

    public void save(ContentProvider<Component> contentProvider, File file) throws IOException {
        if (contentProvider.getContent() instanceof TreeMapView) {
            TreeMapView view = (TreeMapView) contentProvider.getContent();
            TreeMapModel model = view.getModel();

            // The stream is handed to the writer; this method does not close it.
            TableWriter writer = new ExcelTableWriter(new FileOutputStream(file));
            TabDelimitedExportFormat.writeTable(model, writer, properties);
        }

        if (contentProvider.getContent() instanceof JTable) {
            JTable view = (JTable) contentProvider.getContent();


            // Table content ignores the panel's options and is written to one sheet.
            HssfTableUtils.export(view, new FileOutputStream(file), "Sheet 1");
        }
    }

}
