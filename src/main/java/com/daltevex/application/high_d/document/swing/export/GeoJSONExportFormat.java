/*
 * Saves a document's data frame as a GeoJSON file. save reads the shared includeFiltered property:
 * when true it exports the unfiltered frame behind the subset, otherwise only the subset. Each
 * settings panel is built fresh but edits the same properties object, so choices persist between
 * openings.
 */
package com.daltevex.application.high_d.document.swing.export;

import com.daltevex.high_d.HighDFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.exporter.java.SwingDataFrameExporter;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.GeoJSONFileFilter;
import com.daltevex.util.swing.export.format.AbstractExportFormat;
import com.daltevex.util.swing.export.format.ContentProvider;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

public class GeoJSONExportFormat extends AbstractExportFormat<HighDFactory> {

    final GeoJSONFileFilter fileFilter = new GeoJSONFileFilter();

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
        // The property value must be a Boolean; a null value would fail on unboxing here.
        if ((Boolean) properties.getProperty("includeFiltered").getValue()) {
            dataFrame = contentProvider.getContent().getSubsetDataFrame().getUnfilteredDataFrame();
        } else {
            dataFrame = contentProvider.getContent().getSubsetDataFrame();
        }
        SwingDataFrameExporter.exportGeoJSON(dataFrame, file);
    }

}
