/*
 * Exports small frames to GeoJSON and to a SQL script and checks the written text. GeoJSON gets
 * one feature per row, with the JTS geometry column as the geometry and the other columns as
 * properties. The SQL script takes its table name from the file name and its column types from the
 * column classes.
 */
package com.daltevex.molap.exporter.java;

import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.table.DefaultTableModel;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SwingDataFrameExporterTest {

    @Test
    void geoJSONHasOneFeaturePerRowWithTheGeometryColumnAsGeometry(@TempDir Path dir) throws Exception {
        final GeometryFactory factory = new GeometryFactory();
        // The triangle's ring closes on its first point, so it has four coordinates, the count
        // checked below.
        final Coordinate[] ring = {new Coordinate(0, 0), new Coordinate(4, 0), new Coordinate(4, 3), new Coordinate(0, 0)};
        final DefaultDataFrame<Integer, String, Object> frame = new DefaultDataFrame<>(new DefaultTableModel(new Object[][]{
                {"Bern", factory.createPoint(new Coordinate(7.45, 46.95)), 134},
                {"Area", factory.createPolygon(factory.createLinearRing(ring), null), null}}, new Object[]{"Name", "Shape", "Population"}));
        final File file = dir.resolve("out.geojson").toFile();

        SwingDataFrameExporter.exportGeoJSON(frame, file);

        // The file is read as UTF-8 and parsed with org.json, so the test checks structure rather
        // than formatting.
        final JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        assertEquals("FeatureCollection", json.getString("type"));
        final JSONArray features = json.getJSONArray("features");
        assertEquals(2, features.length());
        final JSONObject point = features.getJSONObject(0);
        assertEquals("Point", point.getJSONObject("geometry").getString("type"));
        assertEquals(7.45, point.getJSONObject("geometry").getJSONArray("coordinates").getDouble(0));
        assertEquals("Bern", point.getJSONObject("properties").getString("Name"));
        assertEquals(134, point.getJSONObject("properties").getInt("Population"));
        final JSONObject polygon = features.getJSONObject(1).getJSONObject("geometry");
        assertEquals("Polygon", polygon.getString("type"));
        assertEquals(4, polygon.getJSONArray("coordinates").getJSONArray(0).length());
        assertEquals(2, features.getJSONObject(1).getJSONObject("properties").length(), "no geometry among the properties");
    }

    @Test
    void sqlScriptQuotesNamesAndTextAndWritesMissingNumbersAsNull(@TempDir Path dir) throws Exception {
        final DefaultDataFrame<Integer, String, Object> frame = new DefaultDataFrame<>(new DefaultTableModel(new Object[][]{
                {"O'Hare", 1.5, true}, {null, Double.NaN, false}}, new Object[]{"Airport \"A\"", "Delay", "Open"}) {
            @Override
            public Class<?> getColumnClass(int column) {
                // The column classes choose the SQL types: String maps to VARCHAR(4000), Double to
                // DOUBLE PRECISION and Boolean to BOOLEAN.
                return new Class<?>[]{String.class, Double.class, Boolean.class}[column];
            }
        });
        final File file = dir.resolve("flights.sql").toFile();

        SwingDataFrameExporter.getInstance().exportSQL(frame, file);

        // Identifiers sit in double quotes with inner quotes doubled, and text sits in single
        // quotes with the apostrophe in O'Hare doubled. A null string and a NaN double both become
        // NULL.
        assertEquals(java.util.List.of(
                "CREATE TABLE \"flights\" (\"Airport \"\"A\"\"\" VARCHAR(4000), \"Delay\" DOUBLE PRECISION, \"Open\" BOOLEAN);",
                "INSERT INTO \"flights\" (\"Airport \"\"A\"\"\", \"Delay\", \"Open\") VALUES ('O''Hare', 1.5, true);",
                "INSERT INTO \"flights\" (\"Airport \"\"A\"\"\", \"Delay\", \"Open\") VALUES (NULL, NULL, false);"), Files.readAllLines(file.toPath()));
    }
}
