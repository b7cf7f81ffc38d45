/*
 * Builds the table that a High-D document export writes out, driven by switches in a shared
 * property set. The settings panel edits those properties, and createDataFrame reads them when it
 * runs. It picks either the filtered subset or its unfiltered source, then wraps it so the
 * original columns come through. Depending on the switches, it appends derived columns for MDS
 * coordinates and cluster numbers. Those derived values are looked up per row key from the
 * document's models each time a cell is read.
 */
package com.daltevex.application.high_d.document.swing.export;

import com.daltevex.application.high_d.document.HighDDocument;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.WrappedDataFrame;
import com.daltevex.util.swing.export.format.AbstractExportFormat;
import com.daltevex.util.swing.export.format.ContentProvider;

import java.awt.Component;

public abstract class DataExportFormat extends AbstractExportFormat<HighDDocument> {
    /**
     * Shared state: every settings panel made by getSettingsPanel edits this same instance, so
     * choices made there decide what the next createDataFrame builds.
     */
    final ExportFormatProperties properties = new ExportFormatProperties();

    public DataExportFormat() {
    }

    public boolean isValid() {
        return true;
    }

    public Component getSettingsPanel() {
        return new DataExportFormatSettingsPanel(properties).getMainPanel();
    }

    protected DataFrame createDataFrame(final ContentProvider<HighDDocument> contentProvider) {
        DataFrame dataFrame;
        // Each switch must hold a non-null Boolean, or the cast or unboxing here throws.
        if ((Boolean) properties
                .getProperty("includeFiltered")
                .getValue()) {
            dataFrame = contentProvider.getContent().getSubsetDataFrame().getUnfilteredDataFrame();
        } else {
            dataFrame = contentProvider.getContent().getSubsetDataFrame();
        }

        WrappedDataFrame wrappedDataFrame = new WrappedDataFrame(dataFrame);
        wrappedDataFrame.addOriginalColumns();

        if ((Boolean) properties
                .getProperty("includeMDS")
                .getValue()) {
            // Each derived column uses its header as its key. Its value calls getContent() on
            // every read, so it reflects the document at read time, not at build time.
            wrappedDataFrame.addDerivedColumn(new WrappedDataFrame.Column[]{new WrappedDataFrame.AbstractColumn() {
                @Override
                public Object getKey() {
                    return getColumnName();
                }

                public Class getType(WrappedDataFrame dataFrame) {
                    return Number.class;
                }

                public String getColumnName() {
                    return "MDS X";
                }

                public Object getValue(WrappedDataFrame dataFrame, Object key) {
                    // Takes the row key straight into the MDS plot's X axis model.
                    return contentProvider.getContent().getMDSScatterPlotModel().getXAxisModel().getValue(key);
                }
            }});
            wrappedDataFrame.addDerivedColumn(new WrappedDataFrame.Column[]{new WrappedDataFrame.AbstractColumn() {
                @Override
                public Object getKey() {
                    return getColumnName();
                }

                public Class getType(WrappedDataFrame dataFrame) {
                    return Number.class;
                }

                public String getColumnName() {
                    return "MDS Y";
                }

                public Object getValue(WrappedDataFrame dataFrame, Object key) {
                    return contentProvider.getContent().getMDSScatterPlotModel().getYAxisModel().getValue(key);
                }
            }});
        }

        // Independent of the MDS switch, so the table may gain zero, two, one or three extra
        // columns.
        if ((Boolean) properties
                .getProperty("includeClustering")
                .getValue()) {
            wrappedDataFrame.addDerivedColumn(new WrappedDataFrame.Column[]{new WrappedDataFrame.AbstractColumn() {
                @Override
                public Object getKey() {
                    return getColumnName();
                }

                public Class getType(WrappedDataFrame dataFrame) {
                    return Number.class;
                }

                public String getColumnName() {
                    return "Cluster #";
                }

                public Object getValue(WrappedDataFrame dataFrame, Object key) {
                    // The cluster number is the clustering model's bin for this row key.
                    return contentProvider.getContent().getClusteringModel().getBin(key);
                }
            }});
        }

        return wrappedDataFrame;
    }

}
