/*
 * Exports the tree map document's data as a JSON file. The settings panel and save use the same
 * properties object, so the choices made in the panel are what save reads. The includeFiltered
 * choice decides whether rows hidden by the filter are written.
 */
package com.daltevex.application.treemap.document.swing.export;

import com.daltevex.application.high_d.document.swing.export.DataExportFormatSettingsPanel;
import com.daltevex.application.high_d.document.swing.export.ExportFormatProperties;
import com.daltevex.application.treemap.document.TreeMapDocument;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.exporter.SwingDataFrameExporter;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.JSONFileFilter;
import com.daltevex.util.swing.export.format.AbstractExportFormat;
import com.daltevex.util.swing.export.format.ContentProvider;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

public class JSONExportFormat extends AbstractExportFormat<TreeMapDocument> {

    final JSONFileFilter fileFilter = new JSONFileFilter();
    /**
     * Every panel built by getSettingsPanel edits this one instance, so save sees the last values
     * the user set.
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
        final DataExportFormatSettingsPanel settingsPanel = new DataExportFormatSettingsPanel(properties);
        return settingsPanel.getMainPanel();
    }

    @Override
    public void save(ContentProvider<TreeMapDocument> contentProvider, File file) throws IOException {
        final DataFrame dataFrame;
        // When includeFiltered is true, the unfiltered frame behind the subset is exported, so
        // filtered-out rows are written too. Otherwise only the visible subset is exported.
        if ((Boolean)properties.getProperty("includeFiltered").getValue()) {
            dataFrame = contentProvider.getContent().getSubsetDataFrame().getUnfilteredDataFrame();
        }
        else {
            dataFrame = contentProvider.getContent().getSubsetDataFrame();
        }
        SwingDataFrameExporter.exportJSON(dataFrame, file);
    }

}
