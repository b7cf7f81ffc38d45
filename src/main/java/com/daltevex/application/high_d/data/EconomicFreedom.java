/*
 * Converts one Excel sheet into four flat files after blanking placeholder cells. The sheet is
 * read into a data frame and copied into a DefaultDataFrame. Any cell equal to a key of the
 * corrections map is overwritten with that key's value. The copy is then rebuilt with the flag
 * true and written as CSV, TSV, Excel and JSON next to the dataset folder.
 */
package com.daltevex.application.high_d.data;

import com.daltevex.data.dataframe.DefaultDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.swing.SwingDataFrameFactory;
import com.daltevex.molap.exporter.java.SwingDataFrameExporter;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class EconomicFreedom {

    public static void main(String args[]) {
        String localStore = "/Users/analyst/projects/dataset/high-d/";
        String datasetName = "Index of Economic Freedom 2018";

        try {
            DataFrame<Integer, String, Object> input = SwingDataFrameFactory.fromExcel(new File(localStore + datasetName + "/", "index2018_data.xls").toURI().toURL());
            DefaultDataFrame<Object> fixed = new DefaultDataFrame<>(input);

            // Deleting of "n/a" entries
            final Map<Object, Object> corrections = new HashMap<>();
            // Matching uses equals, so only the exact string "n/a" is blanked. A cell that is
            // already null never matches, because null is not a key.
            corrections.put("n/a", null);
            for (Integer row : fixed.rows()) {
                for (String column : fixed.columns()) {
                    Object value = fixed.getValueAt(row, column);
                    if (corrections.containsKey(value)) {
                        ((DefaultDataFrame)fixed).setValueAt(row, column, corrections.get(value));
                    }
                }
            }

            // This rebuild runs only after the loop has finished, so every export below sees the
            // corrected cells.
            DefaultDataFrame<Object> clean = new DefaultDataFrame<>(fixed, true);

            // Export the data
            SwingDataFrameExporter.exportCSV(clean, new File(localStore + datasetName + ".csv"));
            SwingDataFrameExporter.exportTSV(clean, new File(localStore + datasetName + ".txt"));
            SwingDataFrameExporter.exportExcel(clean, new File(localStore + datasetName + ".xls"));
            SwingDataFrameExporter.exportJSON(clean, new File(localStore + datasetName + ".json"));
        } catch (IOException e) {
            // A failed read or export lands here and skips all later exports. Files already
            // written stay on disk.
            e.printStackTrace();
        }
    }

}
