/*
 * Builds mutable data frames keyed by row position and column name from a Swing table model, a
 * PostgreSQL query, CSV, Excel or JSON streams, or random numbers. Each file reader first collects
 * the column names and one Object[] per row, sized to those names, then hands both lists to typed.
 * The typed method wraps the lists in an AbstractTableModel and builds a DefaultDataFrame from it.
 * Streams are closed by try-with-resources, and format errors of the parsing libraries are
 * rethrown as IOException. Only fromJSON and createRandomDataFrame are instance methods; they need
 * an instance, for example the shared one from getInstance.
 */
package com.daltevex.molap.dataframe.java;

import com.daltevex.data.db.PostgreSQLDatabaseDriver;
import com.daltevex.data.source.JDBCDataSource;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.molap.dataframe.MutableDataFrame;
import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Reads data frames from CSV, Excel and JSON files and from table models. Rows are keyed 0 to
 * n - 1 and columns by their header.
 */
public class JavaDataFrameFactory {

    /**
     * Shared instance. The constructor is protected, so subclasses such as the Swing factory can
     * keep their own singleton while callers go through getInstance.
     */
    private static final JavaDataFrameFactory INSTANCE = new JavaDataFrameFactory();

    protected JavaDataFrameFactory() {
    }

    public static JavaDataFrameFactory getInstance() {
        return INSTANCE;
    }

    /**
     * A copy of the table model.
     */
    @SuppressWarnings("unchecked")
    public static MutableDataFrame<Integer, String, Object> fromTableModel(TableModel tableModel) {
        return new DefaultDataFrame<Integer, String, Object>(tableModel);
    }

    /**
     * Runs the query on a PostgreSQL (PostGIS) database and reads its result like a table.
     */
    public static MutableDataFrame<Integer, String, Object> fromPostGIS(String url, String username, String password, String query) throws IOException, SQLException {
        final TableModel tableModel = new JDBCDataSource(new PostgreSQLDatabaseDriver(), url, username, password, query).load(null);
        // A query that yields no table model is reported as an SQLException naming the URL, so
        // this method never returns a frame over null.
        if (tableModel == null) {
            throw new SQLException("No result from " + url);
        }
        return fromTableModel(tableModel);
    }

    /**
     * Reads a CSV file whose first record holds the column names; columns whose values all read
     * as numbers or booleans get that type.
     */
    public static MutableDataFrame<Integer, String, Object> fromCSV(URL url) throws IOException {
        // The stream is always read as UTF-8. setHeader() with no names takes the names from the
        // first record, and setSkipHeaderRecord keeps that record out of the rows.
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8);
             CSVParser parser = CSVFormat.DEFAULT.builder().setHeader().setSkipHeaderRecord(true).build().parse(reader)) {
            final List<String> names = parser.getHeaderNames();
            final List<Object[]> rows = new ArrayList<>();
            for (CSVRecord record : parser) {
                // The loop stops at the shorter of header and record. A short record leaves
                // trailing nulls and extra fields are dropped, so header a,b,c with record "1,2"
                // gives [1, 2, null].
                final Object[] row = new Object[names.size()];
                for (int c = 0; c < names.size() && c < record.size(); c++) {
                    final String value = record.get(c);
                    // An empty field is stored as null, the same as a field the record lacks.
                    row[c] = value.isEmpty() ? null : value;
                }
                rows.add(row);
            }
            return typed(names, rows);
        }
    }

    public static MutableDataFrame<Integer, String, Object> fromExcel(URL url) throws IOException {
        // A null sheet name selects the first sheet.
        return fromExcel(url, null);
    }

    /**
     * Reads a sheet (the first one when the name is null) whose first row holds the column names.
     * Numbers, dates, booleans and texts keep their cell type.
     */
    public static MutableDataFrame<Integer, String, Object> fromExcel(URL url, String sheetName) throws IOException {
        try (InputStream in = url.openStream()) {
            // WorkbookFactory detects the workbook format from the stream itself.
            final Workbook workbook = WorkbookFactory.create(in);
            final Sheet sheet = sheetName != null ? workbook.getSheet(sheetName) : workbook.getSheetAt(0);
            // getSheet gives null for an unknown name, which is reported as an IOException rather
            // than a later NullPointerException.
            if (sheet == null) {
                throw new IOException("No sheet " + sheetName + " in " + url);
            }
            // The first physical row is the header. On an empty sheet it is null, the loop below
            // does not run, and the frame has no columns.
            final Row header = sheet.getRow(sheet.getFirstRowNum());
            final List<String> names = new ArrayList<>();
            // getLastCellNum is one past the last cell index, so c covers every header cell. A
            // blank header cell is named by its 1-based position, so an empty third cell becomes
            // "Column 3".
            for (int c = 0; header != null && c < header.getLastCellNum(); c++) {
                final Object name = cellValue(header.getCell(c));
                names.add(name != null ? name.toString() : "Column " + (c + 1));
            }
            final List<Object[]> rows = new ArrayList<>();
            // Data runs from the row after the header to the last row, inclusive. A missing row
            // (null) still adds an all-null row, so row keys keep the sheet's row order.
            for (int r = sheet.getFirstRowNum() + 1; r <= sheet.getLastRowNum(); r++) {
                final Row row = sheet.getRow(r);
                final Object[] values = new Object[names.size()];
                // Cells to the right of the last header cell are ignored, because each row has
                // only names.size() slots.
                for (int c = 0; row != null && c < names.size(); c++) {
                    values[c] = cellValue(row.getCell(c));
                }
                rows.add(values);
            }
            return typed(names, rows);
        } catch (org.apache.poi.openxml4j.exceptions.InvalidFormatException e) {
            throw new IOException(e);
        }
    }

    /**
     * A formula cell is read by its cached result type, so nothing is evaluated here. Numeric
     * cells with a date format become a Date, other numbers a Double. Error and blank cells, and
     * empty texts, become null.
     */
    private static Object cellValue(Cell cell) {
        if (cell == null) {
            return null;
        }
        int type = cell.getCellType();
        if (type == Cell.CELL_TYPE_FORMULA) {
            type = cell.getCachedFormulaResultType();
        }
        switch (type) {
            case Cell.CELL_TYPE_NUMERIC:
                return DateUtil.isCellDateFormatted(cell) ? cell.getDateCellValue() : (Object) cell.getNumericCellValue();
            case Cell.CELL_TYPE_BOOLEAN:
                return cell.getBooleanCellValue();
            case Cell.CELL_TYPE_STRING:
                final String s = cell.getStringCellValue();
                return s.isEmpty() ? null : s;
            default:
                return null;
        }
    }

    /**
     * Reads a JSON array of objects, or an object holding it as "data" (as the exporter writes
     * it): one row per object, one column per key found in any of them.
     */
    public MutableDataFrame<Integer, String, Object> fromJSON(URL url) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            final Object root = new JSONTokener(reader).nextValue();
            // The root must be either an object whose "data" entry is an array, or an array
            // itself. A missing or non-array "data" throws a JSONException, which is rethrown as
            // an IOException.
            final JSONArray array = root instanceof JSONObject ? ((JSONObject) root).getJSONArray("data") : (JSONArray) root;
            // A LinkedHashSet keeps each key once, in the order it is first met while scanning the
            // objects. Objects with keys {a, b} then {b, c} give the columns a, b, c.
            final Set<String> names = new LinkedHashSet<>();
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws a JSONException for an element that is not an object, so
                // every element must be an object.
                names.addAll(array.getJSONObject(i).keySet());
            }
            final List<String> columns = new ArrayList<>(names);
            final List<Object[]> rows = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                final JSONObject object = array.getJSONObject(i);
                final Object[] row = new Object[columns.size()];
                for (int c = 0; c < columns.size(); c++) {
                    // opt gives null for a key the object lacks, and an explicit JSON null is
                    // mapped to null too, so both read as a missing value.
                    final Object value = object.opt(columns.get(c));
                    row[c] = value == JSONObject.NULL ? null : value;
                }
                rows.add(row);
            }
            return typed(columns, rows);
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Random numbers in the given count of columns ("Column 1" ...) and rows, with a "Category"
     * column holding one of the given count of categories ("Category 1" ...).
     */
    public DataFrame<Integer, String, Object> createRandomDataFrame(int columnCount, int rowCount, int categoryCount) {
        // An unseeded Random is used, so each call gives different values.
        final Random random = new Random();
        final List<String> names = new ArrayList<>();
        for (int c = 0; c < columnCount; c++) {
            names.add("Column " + (c + 1));
        }
        // The category column comes last, at position columnCount of each row.
        names.add("Category");
        final List<Object[]> rows = new ArrayList<>();
        for (int r = 0; r < rowCount; r++) {
            final Object[] row = new Object[columnCount + 1];
            for (int c = 0; c < columnCount; c++) {
                // nextDouble gives values in [0, 1).
                row[c] = random.nextDouble();
            }
            // Math.max(1, ...) keeps the bound of nextInt positive. A count of 0 or less puts
            // every row in "Category 1", and a count of 3 spreads the rows over "Category 1" to
            // "Category 3".
            row[columnCount] = "Category " + (1 + random.nextInt(Math.max(1, categoryCount)));
            rows.add(row);
        }
        return typed(names, rows);
    }

    /**
     * A data frame of the rows, each column typed as its values allow.
     */
    @SuppressWarnings("unchecked")
    private static MutableDataFrame<Integer, String, Object> typed(final List<String> names, final List<Object[]> rows) {
        // The model reads from the given lists on each call. Every row array must have
        // names.size() entries, which each caller here ensures.
        final TableModel tableModel = new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return rows.size();
            }

            @Override
            public int getColumnCount() {
                return names.size();
            }

            @Override
            public String getColumnName(int column) {
                return names.get(column);
            }

            @Override
            public Object getValueAt(int row, int column) {
                return rows.get(row)[column];
            }
        };
        // The table model is first adapted by an inner DefaultDataFrame, and the frame returned is
        // built from that one with the flag set.
        return new DefaultDataFrame<Integer, String, Object>(new DefaultDataFrame<Integer, String, Object>(tableModel), true);
    }
}
