/*
 * An export format that writes comma-separated text. For tree map view content, the model's table
 * goes through DelimitedTableWriter using a comma and "\n", with the column options chosen in the
 * settings panel. For JTable content, the table is passed to the grid library's CSV exporter and
 * those options are not used. Any other content writes nothing.
 */
package com.daltevex.application.treemap.action.export;

import com.jidesoft.grid.CsvTableUtils;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.TreeMapView;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.CommaDelimitedFileFilter;
import com.daltevex.util.swing.export.format.AbstractGraphicsExportFormat;
import com.daltevex.util.swing.export.format.ContentProvider;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JTable;

public class CSVExportFormat extends AbstractGraphicsExportFormat {

    final CommaDelimitedFileFilter fileFilter = new CommaDelimitedFileFilter();

    /**
     * Holds the options edited by the settings panel and read by writeTable; it belongs to this
     * instance, so the choices last across exports.
     */
    final ExportFormatProperties properties = new ExportFormatProperties();

    public boolean isValid() {
        return true;
    }

    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    @Override
    public Component getSettingsPanel() {
        // Builds a new panel on every call, always bound to the same properties.
        return new DataExportFormatSettingsPanel(properties).getMainPanel();
    }

    public void save(ContentProvider<Component> contentProvider, File file) throws IOException {
        if (contentProvider.getContent() instanceof TreeMapView) {
            TreeMapView view = (TreeMapView) contentProvider.getContent();
            TreeMapModel model = view.getModel();

            String delimiter = ",";
            String newLine = "\n";

            // The writer is sized by the model's column count; the delimiter is always a comma and
            // rows always end with "\n", whatever the platform.
            TableWriter writer = new DelimitedTableWriter(new FileWriter(file), model.getColumnCount(), delimiter, newLine);
            TabDelimitedExportFormat.writeTable(model, writer, properties);
        }

        if (contentProvider.getContent() instanceof JTable) {
            JTable view = (JTable) contentProvider.getContent();
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Only the table itself decides the columns here; properties is not passed.
                CsvTableUtils.export(view, out);
            } finally {
                // Closes the stream even if the export throws.
                out.close();
            }
        }


    }
}
