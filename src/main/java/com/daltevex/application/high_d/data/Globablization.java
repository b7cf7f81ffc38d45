/*
 * Converts the workbook named by datasetName, without changing any cell, into CSV, TSV, Excel and
 * JSON files written next to the dataset folder.
 */
package com.daltevex.application.high_d.data;

import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.swing.SwingDataFrameFactory;
import com.daltevex.molap.exporter.java.SwingDataFrameExporter;

import java.io.File;

public class Globablization {

    public static void main(String args[]) {
        String localStore = "/Users/analyst/projects/dataset/high-d/";
        String datasetName = "KOF Globalisation Index 2018";

        try {
            DataFrame<Integer, String, Object> input = SwingDataFrameFactory.fromExcel(new File(localStore + datasetName + "/", "Data_2018.xlsx").toURI().toURL());

            // Export the data
            SwingDataFrameExporter.exportCSV(input, new File(localStore + datasetName + ".csv"));
            SwingDataFrameExporter.exportTSV(input, new File(localStore + datasetName + ".txt"));
            SwingDataFrameExporter.exportExcel(input, new File(localStore + datasetName + ".xls"));
            SwingDataFrameExporter.exportJSON(input, new File(localStore + datasetName + ".json"));
        } catch (Exception e) {
            // Catches any Exception, not only IOException, so a runtime failure while reading or
            // exporting is also just printed, and the exports after it are skipped.
            e.printStackTrace();
        }
    }

}
