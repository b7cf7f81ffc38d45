/*
 * Fetches one daily report as CSV into a data frame and writes it out as CSV, tab-delimited, Excel
 * and JSON files under a fixed directory. It then reads the CSV back through a comma-delimited
 * data source and saves the result as a trend display document. The two stages share nothing but
 * file paths: the CSV written in the first try block is the input of the second. Column names and
 * their classes are printed on the way, so the types inferred on reload can be checked.
 */
package com.daltevex.application.trenddisplay.importer;

import com.daltevex.application.trenddisplay.document.TrendDisplayDocument;
import com.daltevex.application.trenddisplay.document.swing.SwingTrendDisplayApplication;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.common.file.TrendDisplayFileType;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.source.CommaDelimitedDataSource;
import com.daltevex.data.source.DataSource;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.java.JavaDataFrameFactory;
import com.daltevex.molap.exporter.java.SwingDataFrameExporter;
import com.daltevex.molap.persistence.DataSourcePersistence;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

public class Coronavirus {
    public static void main(String[] args) {
        String name = "Coronavirus Pandemia Global";
        String directory = "/Users/jdoe/acme/dataset/trenddisplay";
        // All outputs share one base name and directory and differ only by extension; csvFile is
        // written in the first stage and reread in the second.
        File tabDelimitedFile = new File(directory, name + ".txt");
        File csvFile = new File(directory, name + ".csv");
        try {
            URL url = new URL("https://raw.githubusercontent.com/CSSEGISandData/COVID-19/master/csse_covid_19_data/csse_covid_19_daily_reports/03-21-2020.csv");
            DataFrame<Integer, String, Object> dataFrame = JavaDataFrameFactory.fromCSV(url);
            SwingDataFrameExporter.exportCSV(dataFrame, csvFile);
            SwingDataFrameExporter.exportTSV(dataFrame, tabDelimitedFile);
            SwingDataFrameExporter.exportExcel(dataFrame, new File(directory, name + ".xls"));
            SwingDataFrameExporter.exportJSON(dataFrame, new File(directory, name + ".json"));
        } catch (IOException e) {
            // A failed download or export is only printed, and execution continues into the second
            // stage, which then reads whatever csvFile holds on disk.
            e.printStackTrace();
        }

        DataSource dataSource = new CommaDelimitedDataSource(csvFile);
        try {
            DataFrame<?, String, ?> tableDataFrame = dataSource.loadDataFrame(null);
            for (String columnName : tableDataFrame.columns()) {
                System.out.println(columnName + ": " + tableDataFrame.getColumnClass(columnName));
            }

            File file = new File(directory, name + ".mtd");
            // The raw casts let the wildcard-typed frame and the factory instances fit the
            // constructor's parameters. The document's location is the .mtd file's URL in external
            // form, and no persistence object is passed.
            TrendDisplayDocument document = new TrendDisplayDocument(name, file.toURI().toURL().toExternalForm(), (DataFrame) tableDataFrame, (DataSourcePersistence) null, (CPFactory) SwingFactory.getInstance(), (ColorMapFactory) SwingColorMapFactory.getInstance());
            SwingTrendDisplayApplication.saveDocument(document, file, TrendDisplayFileType.getInstance());

        } catch (IOException | SQLException e) {
            e.printStackTrace();
        }
    }
}
