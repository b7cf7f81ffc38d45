/*
 * Turns data frames into delimited text, JSON, GeoJSON, SQL scripts and Excel workbooks, each time
 * walking the frame's rows and, within each row, its columns in order. Values are converted for
 * each target by shared helpers: format renders dates in the static timeZone and other values by
 * toString, while toJSON and toGeoJSON build JSON values before they are written. The time zone is
 * one static field shared by all exports, so setTimeZone affects every export that follows it.
 * exportSQL is an instance method, reached through getInstance.
 */
package com.daltevex.molap.exporter.java;

import com.daltevex.molap.dataframe.DataFrame;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryCollection;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.MultiLineString;
import com.vividsolutions.jts.geom.MultiPoint;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;
import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONString;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringJoiner;
import java.util.TimeZone;

/**
 * Writes data frames to CSV, tab-delimited, JSON and Excel files: a header of column names, then
 * one line (or object) per row. Dates are written in the time zone set here.
 */
public class SwingDataFrameExporter {

    /**
     * Starts as the JVM's default zone and is read by format and by the Excel date cells.
     */
    private static TimeZone timeZone = TimeZone.getDefault();

    public static void setTimeZone(TimeZone timeZone) {
        SwingDataFrameExporter.timeZone = timeZone;
    }

    /**
     * A new SimpleDateFormat is made on each call because that class is not thread-safe. Null
     * becomes an empty string, so null and empty text look the same in the output.
     */
    private static String format(Object value) {
        if (value instanceof Date) {
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateFormat.setTimeZone(timeZone);
            return dateFormat.format((Date) value);
        }
        return value != null ? value.toString() : "";
    }

    public static void exportCSV(DataFrame dataFrame, File file) throws IOException {
        // Commons CSV's default format: commas, quotes only where needed, and CRLF line ends; TDF
        // below uses tabs instead.
        export(dataFrame, file, CSVFormat.DEFAULT);
    }

    public static void exportTSV(DataFrame dataFrame, File file) throws IOException {
        export(dataFrame, file, CSVFormat.TDF);
    }

    private static final SwingDataFrameExporter INSTANCE = new SwingDataFrameExporter();

    public static SwingDataFrameExporter getInstance() {
        return INSTANCE;
    }

    /**
     * Writes a SQL script: a CREATE TABLE named after the file, then one INSERT per row. Names are
     * quoted, text is quoted with its quotes doubled, numbers and booleans are written as they are
     * (a number that is not finite as NULL).
     */
    @SuppressWarnings("unchecked")
    public void exportSQL(DataFrame dataFrame, File file) throws IOException {
        final DataFrame<Object, Object, ?> frame = (DataFrame<Object, Object, ?>) dataFrame;
        // The table name is the file name without its last extension: "sales.sql" gives "sales"
        // and "a.b.sql" gives "a.b", while a name without a dot is used whole.
        final String name = file.getName().contains(".") ? file.getName().substring(0, file.getName().lastIndexOf('.')) : file.getName();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            final StringBuilder create = new StringBuilder("CREATE TABLE ").append(quoteName(name)).append(" (");
            final StringBuilder columns = new StringBuilder();
            for (Object column : frame.columns()) {
                final Class<?> type = frame.getColumnClass(column);
                // Types come from the declared column class. Integer, Long and Short map to
                // BIGINT, other numbers to DOUBLE PRECISION, and a null or unmatched class to
                // VARCHAR(4000).
                final String sqlType = type == null ? "VARCHAR(4000)"
                        : Integer.class.isAssignableFrom(type) || Long.class.isAssignableFrom(type) || Short.class.isAssignableFrom(type) ? "BIGINT"
                        : Number.class.isAssignableFrom(type) ? "DOUBLE PRECISION"
                        : Boolean.class.isAssignableFrom(type) ? "BOOLEAN"
                        : Date.class.isAssignableFrom(type) ? "TIMESTAMP" : "VARCHAR(4000)";
                create.append(columns.length() > 0 ? ", " : "").append(quoteName(frame.getColumnName(column))).append(' ').append(sqlType);
                // The quoted column list is built once here and reused in every INSERT.
                columns.append(columns.length() > 0 ? ", " : "").append(quoteName(frame.getColumnName(column)));
            }
            writer.write(create.append(");\n").toString());
            for (Object row : frame.rows()) {
                final StringBuilder values = new StringBuilder();
                for (Object column : frame.columns()) {
                    final Object value = frame.getValueAt(row, column);
                    values.append(values.length() > 0 ? ", " : "");
                    // NaN and infinite Doubles have no SQL literal, so they become NULL just like
                    // missing values.
                    if (value == null || value instanceof Double && !Double.isFinite((Double) value)) {
                        values.append("NULL");
                    } else if (value instanceof Number || value instanceof Boolean) {
                        // Written by toString, so true and 2.5 stay as bare literals.
                        values.append(value);
                    } else {
                        // Dates go through format, so a timestamp is written as quoted text in the
                        // set time zone. Quotes are doubled, so O'Brien becomes 'O''Brien'.
                        values.append('\'').append(format(value).replace("'", "''")).append('\'');
                    }
                }
                writer.write("INSERT INTO " + quoteName(name) + " (" + columns + ") VALUES (" + values + ");\n");
            }
        }
    }

    /**
     * Double quotes inside a name are doubled, so a"b becomes "a""b".
     */
    private static String quoteName(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }

    @SuppressWarnings("unchecked")
    private static <R, C> void export(DataFrame<R, C, ?> dataFrame, File file, CSVFormat format) throws IOException {
        // Resources close in reverse order, so the printer flushes into the writer before the
        // writer closes the file.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
             CSVPrinter printer = new CSVPrinter(writer, format)) {
            final List<String> header = new ArrayList<>();
            for (C column : dataFrame.columns()) {
                header.add(dataFrame.getColumnName(column));
            }
            // The header holds the column names in iteration order, and each data record follows
            // that same order.
            printer.printRecord(header);
            for (R row : dataFrame.rows()) {
                final List<String> record = new ArrayList<>();
                for (C column : dataFrame.columns()) {
                    record.add(format(dataFrame.getValueAt(row, column)));
                }
                printer.printRecord(record);
            }
        }
    }

    /**
     * @return a JSON object whose "data" array holds one object per row, keyed by column name
     */
    @SuppressWarnings("unchecked")
    public static String exportJSON(DataFrame dataFrame) {
        // Compact text, unlike the file variant, which indents by 2; in both, the row objects are
        // prebuilt text and come out as they stand.
        return new JSONObject().put("data", toJSON((DataFrame<Object, Object, ?>) dataFrame)).toString();
    }

    @SuppressWarnings("unchecked")
    public static void exportJSON(DataFrame dataFrame, File file) throws IOException {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(new JSONObject().put("data", toJSON((DataFrame<Object, Object, ?>) dataFrame)).toString(2));
        }
    }

    /**
     * @return one object per row, keyed by column name, with the values in the order of the
     * columns (an org.json object keeps no order, and the programs' default mappings go by it)
     */
    public static <R, C> JSONArray toJSON(DataFrame<R, C, ?> dataFrame) {
        final JSONArray array = new JSONArray();
        for (R row : dataFrame.rows()) {
            // Each row is assembled as JSON text so its keys keep column order: a row with id 1
            // and name x becomes {"id":1,"name":"x"}.
            final StringJoiner object = new StringJoiner(",", "{", "}");
            for (C column : dataFrame.columns()) {
                final Object value = dataFrame.getValueAt(row, column);
                // quote escapes the key. valueToString renders numbers and booleans bare, text
                // quoted and null as null; dates are first turned into strings by format.
                object.add(JSONObject.quote(dataFrame.getColumnName(column)) + ":" + JSONObject.valueToString(value == null ? JSONObject.NULL : value instanceof Date ? format(value) : value));
            }
            // The lambda makes the row a JSONString, whose text the array emits unchanged instead
            // of as a reordered object.
            array.put((JSONString) object::toString);
        }
        return array;
    }

    /**
     * Writes a GeoJSON feature collection: one feature per row, whose geometry is the row's value in
     * the first column that holds a geometry (null when there is none) and whose properties are the
     * other columns, keyed by name.
     */
    @SuppressWarnings("unchecked")
    public static void exportGeoJSON(DataFrame dataFrame, File file) throws IOException {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(toGeoJSON((DataFrame<Object, Object, ?>) dataFrame).toString());
        }
    }

    /**
     * The row's first non-null Geometry value becomes the feature geometry, and any other Geometry
     * value in the row is dropped. Every non-geometry value, null included, goes into properties,
     * which as a JSONObject keeps no column order.
     */
    private static <R, C> JSONObject toGeoJSON(DataFrame<R, C, ?> dataFrame) {
        final JSONArray features = new JSONArray();
        for (R row : dataFrame.rows()) {
            Geometry geometry = null;
            final JSONObject properties = new JSONObject();
            for (C column : dataFrame.columns()) {
                final Object value = dataFrame.getValueAt(row, column);
                if (geometry == null && value instanceof Geometry) {
                    geometry = (Geometry) value;
                } else if (!(value instanceof Geometry)) {
                    properties.put(dataFrame.getColumnName(column), value == null ? JSONObject.NULL : value instanceof Date ? format(value) : value);
                }
            }
            features.put(new JSONObject().put("type", "Feature")
                    .put("geometry", geometry == null ? JSONObject.NULL : toGeoJSON(geometry))
                    .put("properties", properties));
        }
        return new JSONObject().put("type", "FeatureCollection").put("features", features);
    }

    /**
     * Only x and y are written for each position. Multi-geometries list their members' coordinates
     * directly, while any other collection nests full geometry objects under "geometries" by
     * recursion. A geometry matching no branch gives an empty object.
     */
    private static JSONObject toGeoJSON(Geometry geometry) {
        final JSONObject object = new JSONObject();
        if (geometry instanceof Point) {
            object.put("type", "Point").put("coordinates", position(geometry.getCoordinate()));
        } else if (geometry instanceof LineString) {
            // A LinearRing is a LineString, so it is written through this branch.
            object.put("type", "LineString").put("coordinates", positions(geometry.getCoordinates()));
        } else if (geometry instanceof Polygon) {
            object.put("type", "Polygon").put("coordinates", rings((Polygon) geometry));
        } else if (geometry instanceof GeometryCollection) {
            final JSONArray parts = new JSONArray();
            for (int i = 0; i < geometry.getNumGeometries(); i++) {
                final Geometry part = geometry.getGeometryN(i);
                if (geometry instanceof MultiPoint) {
                    parts.put(position(part.getCoordinate()));
                } else if (geometry instanceof MultiLineString) {
                    parts.put(positions(part.getCoordinates()));
                } else if (geometry instanceof MultiPolygon) {
                    parts.put(rings((Polygon) part));
                } else {
                    parts.put(toGeoJSON(part));
                }
            }
            final String type = geometry instanceof MultiPoint ? "MultiPoint" : geometry instanceof MultiLineString ? "MultiLineString"
                    : geometry instanceof MultiPolygon ? "MultiPolygon" : "GeometryCollection";
            object.put("type", type).put(type.equals("GeometryCollection") ? "geometries" : "coordinates", parts);
        }
        return object;
    }

    private static JSONArray rings(Polygon polygon) {
        // The exterior ring comes first, then each hole, which is the ring order a GeoJSON polygon
        // uses.
        final JSONArray rings = new JSONArray().put(positions(polygon.getExteriorRing().getCoordinates()));
        for (int i = 0; i < polygon.getNumInteriorRing(); i++) {
            rings.put(positions(polygon.getInteriorRingN(i).getCoordinates()));
        }
        return rings;
    }

    private static JSONArray positions(Coordinate[] coordinates) {
        final JSONArray positions = new JSONArray();
        for (Coordinate coordinate : coordinates) {
            positions.put(position(coordinate));
        }
        return positions;
    }

    private static JSONArray position(Coordinate coordinate) {
        return new JSONArray().put(coordinate.x).put(coordinate.y);
    }

    /**
     * Writes an Excel 97 (.xls) workbook.
     */
    public static void exportExcel(DataFrame dataFrame, File file) throws IOException {
        exportWorkbook(dataFrame, file, new HSSFWorkbook());
    }

    /**
     * Writes an Excel 2007 (.xlsx) workbook.
     */
    public static void exportExcelX(DataFrame dataFrame, File file) throws IOException {
        exportWorkbook(dataFrame, file, new XSSFWorkbook());
    }

    @SuppressWarnings("unchecked")
    private static <R, C> void exportWorkbook(DataFrame<R, C, ?> dataFrame, File file, Workbook workbook) throws IOException {
        // Every export goes to one sheet named Data; row 0 holds the column names and data starts
        // at row 1.
        final Sheet sheet = workbook.createSheet("Data");
        final CellStyle dateStyle = workbook.createCellStyle();
        // One date style is created per workbook and shared by all date cells.
        dateStyle.setDataFormat(workbook.getCreationHelper().createDataFormat().getFormat("yyyy-mm-dd hh:mm:ss"));
        final Row header = sheet.createRow(0);
        int c = 0;
        for (C column : dataFrame.columns()) {
            header.createCell(c++).setCellValue(dataFrame.getColumnName(column));
        }
        int r = 1;
        for (R row : dataFrame.rows()) {
            final Row sheetRow = sheet.createRow(r++);
            c = 0;
            for (C column : dataFrame.columns()) {
                final Object value = dataFrame.getValueAt(row, column);
                final Cell cell = sheetRow.createCell(c++);
                if (value instanceof Number) {
                    // Every number is stored as a double, the only numeric cell type.
                    cell.setCellValue(((Number) value).doubleValue());
                } else if (value instanceof Boolean) {
                    cell.setCellValue((Boolean) value);
                } else if (value instanceof Date) {
                    // The Calendar carries the set time zone, so the cell shows the date's
                    // wall-clock time in that zone.
                    final Calendar calendar = Calendar.getInstance(timeZone);
                    calendar.setTime((Date) value);
                    cell.setCellValue(calendar);
                    cell.setCellStyle(dateStyle);
                } else if (value != null) {
                    cell.setCellValue(value.toString());
                }
            }
        }
        try (OutputStream out = new FileOutputStream(file)) {
            workbook.write(out);
        }
        // Closed after writing, once the file stream has already been closed.
        workbook.close();
    }
}
