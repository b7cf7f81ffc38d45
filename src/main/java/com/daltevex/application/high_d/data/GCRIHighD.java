/*
 * Reshapes a long Excel table of city figures into one row per city and adds fields from an older
 * city table. The input is trimmed, filtered to 2018 and given a derived label column. Placeholder
 * strings are then scrubbed, and the rows are aggregated and pivoted so that each label becomes a
 * column. The result is rebuilt with the flag true, joined to the older CSV by city name through
 * ForeignColumn, and exported in four formats. The head and tail prints only show samples.
 */
package com.daltevex.application.high_d.data;

import com.daltevex.data.dataframe.DefaultDataFrame;
import com.daltevex.molap.aggregates.AggregateDataFrame;
import com.daltevex.molap.aggregates.aggregation.Aggregation;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.HeadDataFrame;
import com.daltevex.molap.dataframe.TailDataFrame;
import com.daltevex.molap.dataframe.WrappedDataFrame;
import com.daltevex.molap.dataframe.swing.SwingDataFrameFactory;
import com.daltevex.molap.exporter.java.SwingDataFrameExporter;
import com.daltevex.molap.subset.SubsetDataFrame;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GCRIHighD {

    public static void main(String args[]) {
        String localStore = "/Users/analyst/projects/dataset/high-d/";
        String datasetName = "UBS Prices and Earnings 2018";

        try {
            DataFrame<Integer, String, Object> input = SwingDataFrameFactory.fromExcel(new File(localStore, datasetName + ".xlsx").toURI().toURL());
            // The older table is reindexed by its City column so that ForeignColumn can fetch a
            // row using a city name as the key.
            DataFrame<Object, String, Object> old = SwingDataFrameFactory.fromCSV(new File(localStore, "UBS Prices and Earnings 2015/Prices and Earnings around the Globe 2012.csv").toURI().toURL())
                    .reindexRowsUsingColumn("City");

            // Keeps a head one row shorter than the input, so 500 rows read gives 499 and the
            // sheet's final row takes no part in later steps.
            HeadDataFrame<Integer, String, Object> head = new HeadDataFrame<>(input, input.getRowCount() - 1);

            // Select 2018 only
            SubsetDataFrame<Integer, String, Object> latest = new SubsetDataFrame<>(head);
            latest.getCategoricalDimension("Year").filterExact(2018);
            latest.print();

            // Brand new column
            WrappedDataFrame<Integer, String, Object> derived = new WrappedDataFrame<>(latest);
            derived.addOriginalColumns();
            // The key "Column" must equal the name passed to drillDown below, because these labels
            // become the pivoted column names.
            derived.addDerivedColumn(new WrappedDataFrame.AbstractColumn<Integer, String, Object>() {
                public String getKey() {
                    return "Column";
                }

                public Class getType(WrappedDataFrame<Integer, String, Object> dataFrame) {
                    return String.class;
                }

                public String getColumnName() {
                    return "Column";
                }

                // Builds "Main Section - Sub-Section (Year)" and drops absent parts. "Food" with
                // no Sub-Section in 2018 gives "Food (2018)". With both sections null the result
                // is " (2018)", with a leading space. A null year is printed as "null".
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
                            sb.append(" - ");
                        }
                        sb.append(heading);
                    }
                    sb.append(" (");
                    sb.append(year);
                    sb.append(")");

                    return sb.toString();
                }
            });

            // Fix data entry issues
            DefaultDataFrame<Object> fixed = new DefaultDataFrame<>(derived);

            // Deleting of "n.v.", "-" entries
            final Map<Object, Object> corrections = new HashMap<>();
            corrections.put("n.v.", null);
            corrections.put("-", null);

            // Incorrect Excel export
            corrections.put("10. Mrz", "70");

            for (Integer row : fixed.rows()) {
                for (String column : fixed.columns()) {
                    Object value = fixed.getValueAt(row, column);
                    // Keys are compared with equals, so only these exact strings change. The
                    // Integer and Double cells never match the String keys.
                    if (corrections.containsKey(value)) {
                        ((DefaultDataFrame)fixed).setValueAt(row, column, corrections.get(value));
                    }
                }
            }

            // Rebuilt only after every correction is applied, so the aggregation below works on
            // the scrubbed values.
            DataFrame<Integer, String, Object> clean = new DefaultDataFrame<>(fixed, true);
            new TailDataFrame<>(clean, 10).print();

            // Pivot Columns
            Aggregation value = clean.getFirst("Value").as("Value");
            // Groups rows by City and then by the derived label, applying getFirst to Value in
            // each group. Two rows with the same city and label therefore yield a single cell.
            AggregateDataFrame<String> aggregate = clean.aggregate(value).drillDown("City", "Column");
            // Turns each label into its own column, giving one row per city. For example, "Food
            // (2018)" becomes a column whose cell for each city is that group's Value.
            DataFrame out = aggregate.pivot(value);

            new HeadDataFrame(out, 10).print();

            // Guess type
            DataFrame<Integer, String, Object> typed = new DefaultDataFrame<>(out, true);
            new TailDataFrame(typed, 10).print();

            // Merge with old data
            WrappedDataFrame<Integer, String, Object> merged = new WrappedDataFrame<>(typed);
            merged.addOriginalColumns();
            // Each ForeignColumn uses this frame's City cell as the row key into the older table,
            // which only works because that table was reindexed by City.
            merged.addDerivedColumn(new ForeignColumn(old, "Longitude", "City"));
            merged.addDerivedColumn(new ForeignColumn(old, "Latitude", "City"));
            merged.addDerivedColumn(new ForeignColumn(old, "City Code", "City"));
            merged.addDerivedColumn(new ForeignColumn(old, "Country", "City"));
            merged.addDerivedColumn(new ForeignColumn(old, "Region", "City"));
            merged.addDerivedColumn(new ForeignColumn(old, "Continent", "City"));
            merged.addDerivedColumn(new ForeignColumn(old, "Development", "City"));

            // Export the data
            SwingDataFrameExporter.exportCSV(merged, new File(localStore + datasetName + ".csv"));
            // The exports run in sequence, so an IOException from one skips every export after it.
            SwingDataFrameExporter.exportTSV(merged, new File(localStore + datasetName + ".txt"));
            SwingDataFrameExporter.exportExcel(merged, new File(localStore + datasetName + ".xls"));
            SwingDataFrameExporter.exportJSON(merged, new File(localStore + datasetName + ".json"));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Virtual column that joins another frame by key, and takes its name and type from the
     * looked-up column.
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

        public String getKey() {
            return column;
        }

        public Class getType(WrappedDataFrame<Integer, String, Object> dataFrame) {
            return this.dataFrame.getColumnClass(column);
        }

        public String getColumnName() {
            return column;
        }

        /**
         * Does two lookups on every call and caches nothing. First it reads this row's id cell,
         * such as a city name. It then uses that value as the row key into the stored frame and
         * returns the cell under column.
         */
        public Object getValue(WrappedDataFrame<Integer, String, Object> dataFrame, Integer row) {
            return this.dataFrame.getValueAt(dataFrame.getValueAt(row, id), column);
        }
    }
}
