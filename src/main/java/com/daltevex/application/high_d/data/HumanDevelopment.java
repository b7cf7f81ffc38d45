/*
 * Turns a long JSON table of indicator values into one row per country for a single year. The JSON
 * is read and filtered to year 2017. It is then grouped by country and indicator with getFirst
 * applied to value, and pivoted so each indicator becomes a column. A ten-row sample is printed,
 * and the pivot is written as CSV, TSV and JSON, with no Excel output.
 */
package com.daltevex.application.high_d.data;

import com.daltevex.molap.aggregates.AggregateDataFrame;
import com.daltevex.molap.aggregates.aggregation.Aggregation;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.HeadDataFrame;
import com.daltevex.molap.dataframe.swing.SwingDataFrameFactory;
import com.daltevex.molap.exporter.java.SwingDataFrameExporter;
import com.daltevex.molap.subset.SubsetDataFrame;

import java.io.File;
import java.io.IOException;

public class HumanDevelopment {

    public static void main(String args[]) {
        String localStore = "/Users/analyst/projects/dataset/high-d/";
        String datasetName = "UNDP Human Development 2018";

        try {
            DataFrame<Integer, String, Object> input = SwingDataFrameFactory.getInstance().fromJSON(new File(localStore + datasetName + "/", "bars.json").toURI().toURL());

            SubsetDataFrame<Integer, String, Object> latest = new SubsetDataFrame<>(input);
            latest.getCategoricalDimension("year").filterExact(2017);

            // Pivot Table
            Aggregation value = latest.getFirst("value").as("value");
            // For example, rows (A, X, 0.9) and (A, Y, 55), given as country, indicator and value,
            // become one row for A with columns X and Y after the pivot.
            AggregateDataFrame<String> aggregate = latest.aggregate(value).drillDown("country", "indicator");
            AggregateDataFrame<String> out = aggregate.pivot(value);

            new HeadDataFrame(out, 10).print();

            // Export the data
            SwingDataFrameExporter.exportCSV(out, new File(localStore + datasetName + ".csv"));
            SwingDataFrameExporter.exportTSV(out, new File(localStore + datasetName + ".txt"));
            SwingDataFrameExporter.exportJSON(out, new File(localStore + datasetName + ".json"));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
