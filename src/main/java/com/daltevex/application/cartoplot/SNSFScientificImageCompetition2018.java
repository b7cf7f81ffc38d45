/*
 * Runs a one-shot export: it loads an SQL query from a classpath resource beside this class, runs
 * it against a PostGIS database over JDBC, and writes the result as CSV, GeoJSON and Shapefile
 * into the working directory. The constructor does all the work, and main only creates it and
 * prints any exception.
 */
package com.daltevex.application.cartoplot;

import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.java.JavaDataFrameFactory;
import com.daltevex.molap.exporter.java.ShapefileDataFrameExporter;
import com.daltevex.molap.exporter.java.SwingDataFrameExporter;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

public class SNSFScientificImageCompetition2018 {

    public SNSFScientificImageCompetition2018() throws Exception {
        // getResource returns null when the .sql file is not on the classpath next to this class,
        // so openConnection then throws and main prints the trace.
        URL queryUrl = SNSFScientificImageCompetition2018.class.getResource("SNSFScientificImageCompetition2018.sql");
        URLConnection conn = queryUrl.openConnection();
        // The reader stays open through the query, the database read and all three exports, and
        // closes when they finish or when one of them throws.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
            // Lines are rejoined with "\n" so statements and comments that span lines keep their
            // breaks.
            String query = reader.lines().collect(Collectors.joining("\n"));

            // open
            DataFrame dataFrame = JavaDataFrameFactory.fromPostGIS(
                    "jdbc:postgresql://db.example:5432/growup",
                    System.getenv().getOrDefault("PGUSER", "admin"), System.getenv().getOrDefault("PGPASSWORD", "<DB_PASSWORD>"), query);

            // export
            SwingDataFrameExporter.exportCSV(dataFrame, new File("GeoEPR-2000-01-01.csv"));
            SwingDataFrameExporter.exportGeoJSON(dataFrame, new File("GeoEPR-2000-01-01.geojson"));
            ShapefileDataFrameExporter.exportShapefile(dataFrame, new File("GeoEPR-2000-01-01.shp"));

        }
    }

    public static void main(String[] args) {
        try {
            new SNSFScientificImageCompetition2018();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
