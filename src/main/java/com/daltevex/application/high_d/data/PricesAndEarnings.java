/*
 * Builds a per-city wide table from a spreadsheet of long-format rows, adds location columns from
 * a second CSV, exports it in four formats and turns it into a High-D document whose axes are
 * grouped and scaled before saving. Data passes through a chain of frame views: the last row is
 * dropped, one year is kept, a derived label column is added, placeholder strings are replaced and
 * values are pivoted to one row per city. Columns of the city file are then joined in through
 * ForeignColumn. The exported CSV is read back, so the document's column keys are the shortened
 * labels, and labelColumn maps each label back to the full key used to pick its axis group.
 */
package com.daltevex.application.high_d.data;

import com.daltevex.application.high_d.document.HighDDocument;
import com.daltevex.application.high_d.document.persistence.HighDPersistence;
import com.daltevex.application.high_d.document.swing.SwingHighDApplication;
import com.daltevex.application.high_d.swing.HighD;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.common.file.HighDFileType;
import com.daltevex.crossplatform.swing.SwingExecutor;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.dataframe.DefaultDataFrame;
import com.daltevex.format.swing.SwingFormatFactory;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.hierarchy.AxisHierarchy;
import com.daltevex.high_d.mds.tsne.JavaMatrixOperationsFactory;
import com.daltevex.molap.aggregates.AggregateDataFrame;
import com.daltevex.molap.aggregates.aggregation.Aggregation;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.HeadDataFrame;
import com.daltevex.molap.dataframe.TailDataFrame;
import com.daltevex.molap.dataframe.WrappedDataFrame;
import com.daltevex.molap.dataframe.swing.SwingDataFrameFactory;
import com.daltevex.molap.exporter.java.SwingDataFrameExporter;
import com.daltevex.molap.subset.SubsetDataFrame;
import com.daltevex.palette.swing.SwingPaletteFactory;
import com.daltevex.persistence.DefaultElementFactory;
import com.daltevex.persistence.Element;
import com.daltevex.persistence.ElementFactory;
import com.daltevex.persistence.xml.XmlElementSerializer;

import java.awt.Color;
import java.awt.Font;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PricesAndEarnings {
    public static void main(String[] args) {
        String localStore = "/Users/user/dataset/high-d/";
        String datasetName = "UBS Prices and Earnings 2018";

        try {
            // The spreadsheet is read into a frame keyed by integer row; the next two lines print
            // one cell and its runtime class to standard error.
            final DataFrame<Integer, String, Object> input = SwingDataFrameFactory.fromExcel(new File(localStore, datasetName + ".xlsx").toURI().toURL());

            Object o = input.getValueAt(95306, "Value");
            System.err.println(input.getValueAt(95306, "City") + ": " + o + ": " + o.getClass());

            // The city file is re-keyed by its City column so ForeignColumn can fetch a row
            // directly by a city name taken from the pivoted table.
            final DataFrame<Object, String, Object> old = SwingDataFrameFactory.fromCSV(new File(localStore, "Cities.csv").toURI().toURL()).reindexRowsUsingColumn("City");

            // Keeps the first getRowCount() - 1 rows, leaving out the last row of the sheet.
            final HeadDataFrame<Integer, String, Object> head = new HeadDataFrame<>(input, input.getRowCount() - 1);

            final SubsetDataFrame<Integer, String, Object> latest = new SubsetDataFrame<>(head);
            // Filters the subset view in place to rows whose Year equals the given value; every
            // view built on top of it sees only those rows.
            latest.getCategoricalDimension("Year").filterExact(2018);

            final WrappedDataFrame<Integer, String, Object> derived = new WrappedDataFrame<>(latest);
            derived.addOriginalColumns();
            // Joins Main Section and Sub-Section with ": " and appends the year in parentheses,
            // skipping missing parts; e.g. Prices, Bread and year Y give "Prices: Bread (Y)", a
            // null Sub-Section gives "Prices (Y)", and a null Main Section gives "Bread (Y)".
            // These strings become the pivoted column keys, so the label and grouping code below
            // depends on this format.
            derived.addDerivedColumn(new WrappedDataFrame.AbstractColumn<Integer, String, Object>() {
                @Override
                public String getKey() {
                    return "Column";
                }

                public Class getType(WrappedDataFrame<Integer, String, Object> dataFrame) {
                    return String.class;
                }

                public String getColumnName() {
                    return "Column";
                }

                @Override
                public Object getValue(WrappedDataFrame<Integer, String, Object> dataFrame, Integer row) {
                    Object tableTitle = dataFrame.getValueAt(row, "Main Section");
                    Object heading = dataFrame.getValueAt(row, "Sub-Section");
                    Object year = dataFrame.getValueAt(row, "Year");

                    StringBuilder sb = new StringBuilder();
                    if (tableTitle != null) {
                        sb.append(tableTitle);
                    }
                    if (heading != null) {
                        if (sb.length() > 0) {
                            sb.append(": ");
                        }
                        sb.append(heading);
                    }
                    sb.append(" (");
                    sb.append(year);
                    sb.append(")");
                    return sb.toString();
                }
            });
            // Copies the view chain into a frame that accepts setValueAt, which the correction
            // loop below needs.
            final DefaultDataFrame<Object> fixed = new DefaultDataFrame<>(derived);

            // Maps placeholder cell strings to replacements: the two markers become null and one
            // literal becomes "70"; values not in the map are left unchanged.
            Map<Object, Object> corrections = new HashMap<>();
            corrections.put("n.v.", null);
            corrections.put("-", null);
            corrections.put("10. Mrz", "70");

            // Visits every cell; a null cell causes no change because this map holds no null key.
            for (final Integer row : fixed.rows()) {
                for (final String column : fixed.columns()) {
                    Object value = fixed.getValueAt(row, column);
                    if (corrections.containsKey(value)) {
                        fixed.setValueAt(row, column, corrections.get(value));
                    }
                }
            }

            // Copies the corrected frame once more before aggregation; its last ten rows are
            // printed as a check.
            final DataFrame<Integer, String, Object> clean = new DefaultDataFrame<>(fixed, true);
            new TailDataFrame(clean, 10).print();

            // Groups by City and the derived Column and keeps the first Value of each group; the
            // pivot then spreads these so each Column label becomes its own column, with one row
            // per city.
            Aggregation value = clean.getFirst("Value").as("Value");
            AggregateDataFrame<String> aggregate = clean.aggregate(value).drillDown("City", "Column");
            AggregateDataFrame<String> out = ((AggregateDataFrame)aggregate).pivot(value);
            new HeadDataFrame(out, 10).print();

            final DataFrame<Integer, String, Object> typed = new DefaultDataFrame<>(out, true);
            new TailDataFrame(typed, 10).print();

            // Appends the city-file columns beside the pivoted ones; each ForeignColumn uses the
            // row's City value as the key into the re-keyed city frame.
            final WrappedDataFrame<Integer, String, Object> merged = new WrappedDataFrame<>(typed);
            merged.addOriginalColumns();
            merged.addDerivedColumn(new ForeignColumn(old, "Longitude", "City"));
            merged.addDerivedColumn(new ForeignColumn(old, "Latitude", "City"));
            merged.addDerivedColumn(new ForeignColumn(old, "City Code", "City"));
            merged.addDerivedColumn(new ForeignColumn(old, "Country", "City"));
            merged.addDerivedColumn(new ForeignColumn(old, "Region", "City"));
            merged.addDerivedColumn(new ForeignColumn(old, "Continent", "City"));
            merged.addDerivedColumn(new ForeignColumn(old, "Development", "City"));


            Map<String, String> labelColumn = new HashMap<>();
            // Shortens each column key to a display label by keeping the text after the first
            // colon and then cutting the trailing year suffix; e.g. "General: Wage Level" plus the
            // year suffix becomes "Wage Level", while "Longitude" stays as it is. labelColumn
            // keeps the full key for each label.
            String[] labels = new String[merged.getColumnCount()];
            for (int c = 0; c < merged.getColumnCount(); c++) {
                String column = merged.getColumnKey(c);

                String label = column;
                if (label.contains(":")) {
                    // The + 2 skips the colon and the single space the derived column writes after
                    // it; indexOf on column matches indexOf on label because label still equals
                    // column here.
                    label = label.substring(column.indexOf(":") + 2);
                }
                if (label.endsWith(" (2018)")) {
                    label = label.substring(0, label.lastIndexOf(" (2018)"));
                }

                labels[c] = label;
                labelColumn.put(labels[c], column);
            }
            // Re-keys the columns by the short labels so the exported headers carry them.
            DataFrame<Integer, String, Object> labelled = merged.reindexColumns(labels);


            SwingDataFrameExporter.exportCSV(labelled, new File(localStore, datasetName + ".csv"));
            SwingDataFrameExporter.exportTSV(labelled, new File(localStore, datasetName + ".txt"));
            SwingDataFrameExporter.exportExcel(labelled, new File(localStore, datasetName + ".xls"));
            SwingDataFrameExporter.exportJSON(labelled, new File(localStore, datasetName + ".json"));

            // The document is built from this re-read CSV, so its columns are the short labels and
            // its cell types come from the CSV reader.
            DataFrame<Integer, String, Object> csv = SwingDataFrameFactory.fromCSV(new File(localStore, datasetName + ".csv").toURI().toURL());

            HighDDocument<Color, Font, File> document = new HighDDocument<>(
                    datasetName, datasetName, csv, null, SwingFactory.getInstance(), SwingColorMapFactory.getInstance(), JavaMatrixOperationsFactory.getInstance(), new SwingExecutor());

            AxisHierarchy<Integer, String> axisHierarchy = document.getAxisHierarchy();
            AxisGroupModel<Integer, String> root = axisHierarchy.getAxisGroupHierarchy().getRoot();
            // Every root axis is hidden first; the loop below moves selected numerical axes into
            // the three groups.
            root.getAxisOrder().hide(root.getAxisModels());

            // General is collapsible but starts expanded; Prices and Earnings start collapsed.
            AxisGroupModel<Integer, String> general = axisHierarchy.createGroup(root, "General");
            general.setCollapsible(true);
            AxisGroupModel<Integer, String> prices = axisHierarchy.createGroup(root, "Prices");
            prices.setCollapsible(true);
            prices.setCollapsed(true);
            AxisGroupModel<Integer, String> earnings = axisHierarchy.createGroup(root, "Earnings");
            earnings.setCollapsible(true);
            earnings.setCollapsed(true);

            // Picks a group from the full key's section prefix and its unit or name text, looking
            // the full key up through labelColumn because the CSV headers are the short labels;
            // e.g. a Prices key containing " (New York = 100)" goes to Prices, an Earnings key
            // with "(%)" goes to Earnings, and anything unmatched gets null.
            for (String label : csv.columns()) {
                String column = labelColumn.get(label);

                AxisGroupModel group;
                if (column.startsWith("General:")) {
                    if (column.contains("(minutes)") || column.contains("(hours)") || column.contains("(days)")) {
                        group = general;
                    } else if (column.contains("Domestic Purchasing Power")) {
                        group = general;
                    } else if (column.contains("Price Level")) {
                        group = general;
                    } else if (column.contains("Wage Level")) {
                        group = general;
                    } else {
                        group = null;
                    }
                } else if (column.startsWith("Prices:")) {
                    if (column.contains(" (New York = 100)")) {
                        group = prices;
                    } else {
                        group = null;
                    }
                } else if (column.startsWith("Earnings:")) {
                    if (column.contains("Gross (USD)")) {
                        group = earnings;
                    } else if (column.contains("(%)") || column.contains("(hours)") || column.contains("(days)")) {
                        group = earnings;
                    } else {
                        group = null;
                    }
                } else {
                    group = null;
                }
                AxisModel<Integer, String> axisModel = root.getAxisModel(label);
                // A chosen group receives only numerical axes; non-numerical and ungrouped axes
                // are set invisible and logged to standard error.
                if (group != null) {
                    if (axisModel.isNumerical()) {
                        axisHierarchy.moveToGroup(root, group, axisModel);
                        System.err.println("Showing " + axisModel + ", " + axisModel.getClass());
                    } else {
                        System.err.println("Not numeric " + axisModel + ", " + axisModel.getClass());
                        root.getAxisOrder().setVisible(axisModel, false);
                    }
                } else {
                    System.err.println("Excluding column: " + column);

                    root.getAxisOrder().setVisible(axisModel, false);
                }
            }

            // Fix min/max prices
            double max = 0;
            // Gives every price axis one shared range, the lowest minimum and highest maximum over
            // the group, so all price axes use the same scale; e.g. ranges 40..120 and 60..250
            // both become 40..250.
            double min = Double.MAX_VALUE;
            for (AxisModel<Integer, String> axisModel : prices.getAxisModels()) {
                min = Math.min(min, axisModel.getMinimum());
                max = Math.max(max, axisModel.getMaximum());
            }
            for (AxisModel<Integer, String> axisModel : prices.getAxisModels()) {
                axisModel.setMinMax(min, max);
            }

            // Fix min/max salary
            max = 0;
            // Only gross-USD earnings axes are rescaled, to 0 up to the largest maximum among
            // them; percentage, hour and day axes keep their own ranges.
            for (AxisModel<Integer, String> axisModel : earnings.getAxisModels()) {
                if (axisModel.getColumn().contains("Gross (USD)")) {
                    max = Math.max(max, axisModel.getMaximum());
                }
            }
            for (AxisModel<Integer, String> axisModel : earnings.getAxisModels()) {
                if (axisModel.getColumn().contains("Gross (USD)")) {
                    axisModel.setMinMax(0, max);
                }
            }

            // Writes the document to a file of the High-D file type; the XML below is built
            // separately from the same document.
            SwingHighDApplication.saveDocument(new File(localStore, datasetName + ".mhd"), HighDFileType.getInstance(), document);

            ElementFactory elementFactory = new DefaultElementFactory();

            // Persistence fills an element tree whose root carries the application version
            // attribute; the tree is then serialized as XML into memory.
            HighDPersistence<Color, Font, File> persistance = new HighDPersistence<>(document,
                    SwingFactory.getInstance(), SwingFactory.getInstance(),
                    SwingPaletteFactory.getInstance(), SwingFormatFactory.getInstance(), elementFactory);

            Element root1 = elementFactory.newElement("High-D");
            root1.addAttribute(elementFactory.newAttribute("version", HighD.applicationModel.getVersionModel().toString()));

            persistance.save(root1, null);

            // ByteArrayOutputStream.toString() decodes the XML bytes with the platform default
            // charset before printing them to standard output.
            ByteArrayOutputStream baout = new ByteArrayOutputStream();
            new XmlElementSerializer().write(baout, root1);

            System.out.println(baout.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Derived column that copies one column of another frame, joined on the wrapped row's id
     * column; the other frame's row keys must equal those id values.
     */
    private static class ForeignColumn extends WrappedDataFrame.AbstractColumn<Integer, String, Object> {
        private final DataFrame<Object, String, Object> dataFrame;
        private final String column;
        private final String id;

        public ForeignColumn(DataFrame<Object, String, Object> dataFrame, String column, String id) {
            this.dataFrame = dataFrame;
            this.column = column;
            this.id = id;
        }

        @Override
        public String getKey() {
            return column;
        }

        public Class getType(WrappedDataFrame<Integer, String, Object> dataFrame) {
            // Reports the class of the column in the foreign frame; the wrapped frame passed in is
            // not consulted.
            return this.dataFrame.getColumnClass(column);
        }

        public String getColumnName() {
            return column;
        }


        @Override
        public Object getValue(WrappedDataFrame<Integer, String, Object> dataFrame, Integer row) {
            // Two lookups: first the wrapped row's id value, then that value as the row key in the
            // foreign frame; e.g. the City of row 3 selects the city-file row keyed by that name.
            return this.dataFrame.getValueAt(dataFrame.getValueAt(row, id), column);
        }
    }
}
