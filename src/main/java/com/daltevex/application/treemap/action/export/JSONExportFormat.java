/*
 * Exports the treemap model's table data as JSON. save wraps a FileWriter in a JSONTableWriter
 * sized to the model's column count, then hands it to TabDelimitedExportFormat.writeTable, which
 * writes the rows according to the export options. Those options live in one
 * ExportFormatProperties instance that the settings panel and save both use, so choices made in
 * the panel apply to later saves.
 */
package com.daltevex.application.treemap.action.export;

import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treemap.TreeMapView;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.JSONFileFilter;
import com.daltevex.util.swing.export.format.AbstractGraphicsExportFormat;
import com.daltevex.util.swing.export.format.ContentProvider;

import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class JSONExportFormat extends AbstractGraphicsExportFormat {
  final JSONFileFilter fileFilter = new JSONFileFilter();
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

      // Lines are separated by "\n" whatever the platform's line separator.
      String newLine = "\n";

      final TableWriter writer = new JSONTableWriter(new FileWriter(file), model.getColumnCount(), newLine);

      TabDelimitedExportFormat.writeTable(model, writer, properties);
    }
  }
}
