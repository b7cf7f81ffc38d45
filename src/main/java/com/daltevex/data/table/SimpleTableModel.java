/*
 * Holds a table entirely in memory as a row-major grid of objects, with parallel arrays of column
 * names and classes. The constructors fill it from Swing table models, a JDBC result set, a
 * streaming data reader or a per-cell converter. Constructors that copy raw values pass them
 * through a per-construction map, so equal values end up as one instance. Several constructors can
 * then run a column-by-column type guess that turns string columns into Integer, Double, date,
 * URL, geometry or byte-array values; a column converts only when its checks pass for every
 * non-null, non-blank value. The model serializes itself through Externalizable as counts, names,
 * classes, a per-cell null map and then typed data per column, and readExternal decodes these in
 * the same order.
 */
package com.daltevex.data.table;

import com.daltevex.data.db.DatabaseDriver;
import com.daltevex.data.db.JDBCTypes;
import com.daltevex.data.reader.DataReader;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.WKBReader;
import com.vividsolutions.jts.io.WKBWriter;
import com.vividsolutions.jts.io.WKTReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.DataFormatException;

import javax.imageio.ImageIO;
import javax.swing.table.TableModel;

/**
 * Table model keeping all its values in memory.
 */
public class SimpleTableModel extends BaseTableModel implements Externalizable {

    /**
     * Externalizable still uses this id to match the class descriptor in a stream, so changing it
     * makes streams written before the change fail to read.
     */
    public static final long serialVersionUID = -3175316423606085277L;

    /**
     * Cell values indexed [row][column]. The outer length is the row count, and each inner array
     * is expected to be as long as names.
     */
    private Object[][] objects;
    /**
     * Column names. Its length is what getColumnCount reports, so classes and every row of objects
     * must match it.
     */
    private String[] names;
    /**
     * Declared class of each column, parallel to names. autoConvert and convert replace entries,
     * and writeExternal picks each column's binary encoding from it.
     */
    private Class[] classes;

    /**
     * Required by Externalizable, which creates the instance through this constructor and then
     * calls readExternal. Until then all three arrays are null, so any accessor would throw
     * NullPointerException.
     */
    public SimpleTableModel() {
    }

    /**
     * Keeps the given arrays themselves, so later changes through setValueAt or convert show up in
     * the caller's arrays and the other way round. No recycling or type guessing is done here.
     */
    public SimpleTableModel(final String[] names, final Class[] classes, final Object[][] objects) {
        this.names = names;
        this.classes = classes;
        this.objects = objects;
    }

    /**
     * Construct a simple table model from a given table model
     *
     * @param tableModel the table model to copy from
     */
    public SimpleTableModel(final TableModel tableModel) {
        // Copies values as they are, without the string type guess.
        this(tableModel, false);
    }

    /**
     * Construct a simple table model from a given table model
     *
     * @param tableModel                the table model to copy from
     * @param autoConvertStringToObject set this flag to true if you like to automatically convert String columns to other classes, e.g. date and numeric
     */
    public SimpleTableModel(final TableModel tableModel, final boolean autoConvertStringToObject) {
        // Lives only for this constructor, so equal values are shared within this one copy and not
        // across models.
        final HashMap<Object, Object> recycler = new HashMap<Object, Object>();

        names = new String[tableModel.getColumnCount()];
        classes = new Class[tableModel.getColumnCount()];
        // Row and column counts are taken from the source up front, so the source must not change
        // size while it is copied.
        objects = new Object[tableModel.getRowCount()][tableModel.getColumnCount()];

        for (int column = 0; column < tableModel.getColumnCount(); column++) {
            names[column] = tableModel.getColumnName(column);
            classes[column] = tableModel.getColumnClass(column);
            // With a non-null column class the values are copied by reference as returned. Only a
            // column whose class is null sends its values through recycle.
            if (classes[column] != null &&
                    (classes[column] != Float.class || classes[column] != Double.class)) {
                for (int row = 0; row < tableModel.getRowCount(); row++) {
                    objects[row][column] = tableModel.getValueAt(row, column);
                }
            } else {
                for (int row = 0; row < tableModel.getRowCount(); row++) {
                    objects[row][column] = recycle(recycler, tableModel.getValueAt(row, column));
                }
            }
        }
        // The guess runs after all cells are copied, because each check scans a whole column.
        if (autoConvertStringToObject) {
            autoConvert();
        }
    }

    /**
     * Construct a simple table model from a given table model
     *
     * @param autoConvertStringToObject set this flag to true if you like to automatically convert String columns to other classes, e.g. date and numeric
     * @param tableModels               the table model to copy from
     */
    public SimpleTableModel(final boolean autoConvertStringToObject, final TableModel... tableModels) {
        // One recycler spans all the given models, so equal values from different models also
        // share one instance.
        final HashMap<Object, Object> recycler = new HashMap<Object, Object>();

        // Names and classes come from the first model only. The array must be non-empty, and later
        // models must not have more columns than the first or the copy indexes past the arrays.
        final TableModel tableModel = tableModels[0];
        // Example: models with 3 and 2 rows give 5 rows in total.
        int rowCount = 0;
        for (TableModel model : tableModels) {
            rowCount += model.getRowCount();
        }

        names = new String[tableModel.getColumnCount()];
        classes = new Class[tableModel.getColumnCount()];
        objects = new Object[rowCount][tableModel.getColumnCount()];

        for (int column = 0; column < tableModel.getColumnCount(); column++) {
            names[column] = tableModel.getColumnName(column);
            classes[column] = tableModel.getColumnClass(column);
        }

        // r is the offset of the current model's first row in the combined grid; in the example
        // above the second model's rows land at 3 and 4.
        int r = 0;
        for (TableModel model : tableModels) {
            for (int column = 0; column < model.getColumnCount(); column++) {
                // Tests the first model's column class even for later models. As in the
                // single-model constructor, only a null class sends values through recycle.
                if (classes[column] != null &&
                        (classes[column] != Float.class || classes[column] != Double.class)) {
                    for (int row = 0; row < model.getRowCount(); row++) {
                        objects[r + row][column] = model.getValueAt(row, column);
                    }
                } else {
                    for (int row = 0; row < model.getRowCount(); row++) {
                        objects[r + row][column] = recycle(recycler, model.getValueAt(row, column));
                    }
                }
            }
            // Advanced after each model so the next one starts right below it.
            r += model.getRowCount();
        }

        if (autoConvertStringToObject) {
            autoConvert();
        }
    }

    /**
     * Creates a new model from a database driver using a ResultSet. The result set is not closed.
     *
     * @param driver the database driver
     * @param rs     result set (is not closed)
     * @throws SQLException an error occurred while reading from the database
     */
    public SimpleTableModel(final DatabaseDriver driver, final ResultSet rs) throws SQLException {
        // Used only on the path without a driver; values returned by a driver go in without
        // sharing.
        final HashMap<Object, Object> recycler = new HashMap<Object, Object>();

        final ResultSetMetaData meta = rs.getMetaData();
        final int columnCount = meta.getColumnCount();

        classes = new Class[columnCount];
        names = new String[columnCount];

        // JDBC numbers columns from 1, hence c - 1 for the arrays.
        for (int c = 1; c <= columnCount; c++) {
            final String name = meta.getColumnName(c);
            names[c - 1] = name;
            if (driver != null) {
                // With a driver the class mapping comes from it; otherwise it comes from the
                // generic mapping of the JDBC type code.
                classes[c - 1] = driver.getColumnType(meta, c);
            } else {
                final int type = meta.getColumnType(c);
                classes[c - 1] = JDBCTypes.getType(type);
            }
        }

        final List<Object[]> rows = new ArrayList<Object[]>();
        // Rows are collected in a list because the result set does not give its size before it is
        // read. The cursor is left after the last row and is not closed.
        while (rs.next()) {
            final Object[] row = new Object[columnCount];
            for (int column = 1; column <= columnCount; column++) {


                final Class columnType = classes[column - 1];

                if (driver != null) {
                    row[column - 1] = driver.getColumnValue(rs, columnType, column);
                } else {
                    // generic error-prone implementation
                    Object object;
                    // The getter is chosen by the column class fixed above. A class that matches
                    // none of these falls through to getObject, with a warning on standard error.
                    if (columnType.equals(String.class)) {
                        object = rs.getString(column);
                    } else if (columnType.equals(Byte.class)) {
                        object = rs.getByte(column);
                    } else if (columnType.equals(Short.class)) {
                        object = rs.getShort(column);
                    } else if (columnType.equals(Integer.class)) {
                        object = rs.getInt(column);
                    } else if (columnType.equals(Long.class)) {
                        object = rs.getLong(column);
                    } else if (columnType.equals(Float.class)) {
                        object = rs.getFloat(column);
                    } else if (columnType.equals(Double.class)) {
                        object = rs.getDouble(column);
                    } else if (columnType.equals(BigDecimal.class)) {
                        object = rs.getBigDecimal(column);
                    } else if (columnType.equals(Boolean.class)) {
                        object = rs.getBoolean(column);
                    } else if (columnType.equals(Date.class)) {
                        object = rs.getDate(column);
                    } else if (columnType.equals(Timestamp.class)) {
                        object = rs.getTimestamp(column);
                    } else {
                        object = rs.getObject(column);
                        System.err.println("Unknown class " + columnType + " for value " + (object != null ? object.getClass() : null));
                    }
                    // Primitive getters return 0 or false for SQL NULL, so wasNull, which reports
                    // on the last getter called, restores null. It must come right after the
                    // getter.
                    if (rs.wasNull()) {
                        object = null;
                    }


                    row[column - 1] = recycle(recycler, object);
                }
            }
            rows.add(row);
        }

        // Copies the row references into a plain array; the rows themselves are not copied.
        objects = new Object[rows.size()][];
        for (int row = 0; row < rows.size(); row++) {
            objects[row] = rows.get(row);
        }
    }

    /**
     * Construct a simple table model from a given table model
     *
     * @param tableModel the table model to copy from
     */
    public SimpleTableModel(final TableModel tableModel, final ColumnsConverter converter) {
        // No recycling and no type guess here; the converter decides every name, class and value.
        // It is asked once per column for the name and class, and once per cell for the value.
        names = new String[tableModel.getColumnCount()];
        classes = new Class[tableModel.getColumnCount()];
        objects = new Object[tableModel.getRowCount()][tableModel.getColumnCount()];

        for (int column = 0; column < tableModel.getColumnCount(); column++) {
            names[column] = converter.getColumnName(tableModel, column);
            classes[column] = converter.getColumnClass(tableModel, column);

            for (int row = 0; row < tableModel.getRowCount(); row++) {
                objects[row][column] = converter.getValueAt(tableModel, row, column);
            }
        }
    }

    /**
     * Construct a simple table model from a given data reader data sink
     *
     * @param reader the data reader to stream from
     */
    public SimpleTableModel(final DataReader reader) {
        // Unlike the TableModel constructors, this one guesses types by default.
        this(reader, true);
    }

    /**
     * Construct a simple table model from a given data reader data sink
     *
     * @param reader                    the data reader to stream from
     * @param autoConvertStringToObject set this flag to true if you like to automatically convert String columns to other classes, e.g. date and numeric
     */
    public SimpleTableModel(final DataReader reader, final boolean autoConvertStringToObject) {
        final HashMap<Object, Object> recycler = new HashMap<Object, Object>();

        names = new String[reader.getColumnCount()];
        classes = new Class[reader.getColumnCount()];

        for (int i = 0; i < reader.getColumnCount(); i++) {
            // Column names may be any object: a null stays null, and anything else goes through
            // toString.
            final Object columnName = reader.getColumnName(i);
            if (columnName != null) {
                names[i] = columnName.toString();
            } else {
                names[i] = null;
            }
            classes[i] = reader.getClass(i);
        }

        // Last row kept in streaming mode, so a cell can reuse the instance from the row above
        // when the values are equal.
        Object[] previousRow = null;
        // A row count of -1 means the reader cannot tell its size, so rows are streamed until
        // hasMoreRow is false. Any other count is read into a preallocated grid.
        if (reader.getRowCount() == -1) {
            List<Object[]> rows = new ArrayList<Object[]>();
            while (reader.hasMoreRow()) {
                // In this mode nextRow is called before the row's cells are read, whereas the
                // counted path below calls it after.
                reader.nextRow();
                if (reader.hasMoreColumn()) {
                    final Object[] row = new Object[reader.getColumnCount()];
                    boolean dataFound = false;
                    // If the reader runs out of columns partway through a row, the rest of the row
                    // stays null.
                    for (int i = 0; i < reader.getColumnCount(); i++) {
                        if (reader.hasMoreColumn()) {
                            final Object feature = recycle(recycler, reader.nextColumn());
                            if (feature != null) {
                                row[i] = feature;
                                // Equal values in the same column of consecutive kept rows end up
                                // as one instance, on top of what recycle already shares.
                                if (previousRow != null && previousRow[i] != null && previousRow[i].equals(row[i])) {
                                    row[i] = previousRow[i];
                                }

                                dataFound = true;
                            }
                        } else {
                            row[i] = null;
                        }
                    }

                    // A row where every cell came back null or missing is dropped, so the final
                    // row count can be lower than the number of rows read.
                    if (dataFound) {
                        rows.add(row);
                        previousRow = row;
                    }
                }
            }

            objects = new Object[rows.size()][];
            for (int row = 0; row < rows.size(); row++) {
                objects[row] = rows.get(row);
            }
        } else {
            // Every cell of the counted grid is filled, nulls included, and no row is dropped.
            // Values here skip recycle and only reuse the instance from the row above.
            objects = new Object[reader.getRowCount()][reader.getColumnCount()];
            for (int row = 0; row < reader.getRowCount(); row++) {
                for (int column = 0; column < reader.getColumnCount(); column++) {
                    Object o = reader.nextColumn();
                    // Example: a column reading "A", "A", "B" keeps the first "A" instance in rows
                    // 0 and 1.
                    if (row > 0 && objects[row - 1][column] != null && objects[row - 1][column].equals(o)) {
                        o = objects[row - 1][column];
                    }
                    objects[row][column] = o;
                }
                reader.nextRow();
            }
        }

        // When the reader already supplies classes from a header, the guess is skipped even if it
        // was requested.
        if (autoConvertStringToObject && !reader.isHasClassHeader()) {
            autoConvert();
        }
    }


    /**
     * Direct array access with no extra bounds check, so indexes outside the grid throw
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public Object getValueAt(final int row, final int column) {
        return objects[row][column];
    }

    /**
     * Stores any object without checking it against the column class; writeExternal casts by
     * class, so a mismatching value would fail there. Listeners get one row-updated event for the
     * row.
     */
    @Override
    public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {
        objects[rowIndex][columnIndex] = aValue;
        fireTableRowsUpdated(rowIndex, rowIndex);
    }

    @Override
    public String getColumnName(final int column) {
        return names[column];
    }

    @Override
    public Class getColumnClass(final int column) {
        return classes[column];
    }

    /**
     * Zero when the source had no rows; getColumnCount still reports the columns then.
     */
    @Override
    public int getRowCount() {
        return objects.length;
    }

    /**
     * Based on names rather than objects, so it stays correct for a table with no rows.
     */
    @Override
    public int getColumnCount() {
        return names.length;
    }

    /**
     * Checks the table model for columns that contain number-like objects
     */
    private void autoConvert() {
        // Created fresh on each call and used only within it. Example: the US currency format
        // reads "$3.00" as 3, which Double.valueOf rejects.
        final NumberFormat[] doubleFormats = new NumberFormat[]{
                NumberFormat.getCurrencyInstance(Locale.US), NumberFormat.getPercentInstance()};
        // Tried in this order, and the first format under which every non-blank string of a column
        // parses is used for that whole column.
        final SimpleDateFormat[] dateFormats = new SimpleDateFormat[]{new SimpleDateFormat("MM/dd/yyyy"),
                new SimpleDateFormat("MM/dd/yy"),
                new SimpleDateFormat("yyyy-MM-dd"),
                new SimpleDateFormat("dd.MM.yyyy HH:mm:ss")};
        // Listeners get a single full data-changed event at the end, and only if at least one
        // column was converted.
        boolean fireEvent = false;
        for (int column = 0; column < getColumnCount(); column++) {
            // Narrows the column class to the one class all its values share, so the later checks
            // compare against it. A mixed or all-null column keeps its class.
            convertToCommon(column);

            // The order of checks sets precedence: numbers first, then date, URL, geometry and
            // byte array, and a column converts to at most one of them. Example: "1", "2" becomes
            // Integer, "1", "2.5" becomes Double, and "$3.00" becomes Double through the currency
            // format.
            if (isConvertableToDouble(doubleFormats, column)) {
                // Only reached for columns already accepted as numbers, so a column of whole
                // numbers becomes Integer rather than Double.
                if (isConvertableToInteger(column)) {
                    convertToInteger(column);
                } else {
                    convertToDouble(doubleFormats, column);
                }
                fireEvent = true;
            } else {
                final DateFormat dateFormat = isConvertableToDate(dateFormats, column);
                if (dateFormat != null) {
                    convertToDate(dateFormat, column);
                    fireEvent = true;
                } else if (isConvertableToURL(column)) {
                    convertToURL(column);
                    fireEvent = true;
                } else if (isConvertableToGeometry(column)) {
                    convertToGeometry(column);
                    fireEvent = true;
                } else if (isConvertableToByteArray(column)) {
                    convertToByteArray(column);
                    fireEvent = true;
                }
            }
        }
        if (fireEvent) {
            fireTableDataChanged();
        }
    }

    /**
     * Checks if the objects in column share a common class, and sets this class
     * as the class object for the column.
     */
    private void convertToCommon(final int column) {
        // allNull and common are set together, so the test below comes down to common == null.
        boolean allNull = true;
        Class common = null;

        for (int row = 0; row < getRowCount(); row++) {
            Object v = getValueAt(row, column);
            if (v != null) {
                if (common == null) {
                    common = v.getClass();
                    allNull = false;
                } else {
                    // Classes are compared exactly, so a mix such as Integer and Long counts as
                    // not homogeneous.
                    if (common != v.getClass()) {
                        // not homogeneous
                        common = null;
                        break;
                    }
                }
            }
        }

        // if homogeneous then set common class
        if (allNull || common == null) {
        } else {
            // Only set when every non-null value has exactly the same class.
            classes[column] = common;
        }
    }

    private boolean isConvertableToDouble(final NumberFormat[] doubleFormats, final int column) {
        // first check if column is already of type Double
        if (getColumnClass(column) != Double.class) {

            // if column is of type string, then convert to double
            boolean allNull = true;
            for (int row = 0; row < getRowCount(); row++) {
                Object v = getValueAt(row, column);
                if (v != null) {
                    // Strings must parse and Double values are accepted; any other non-null type,
                    // Integer included, rules the column out.
                    if (v instanceof String) {
                        String s = ((String) v).trim();
                        // Blank strings neither reject the column nor count as data.
                        if (!s.equals("")) {
                            allNull = false;
                            // try parse with default implementation
                            try {
                                // Tried first; the locale formats are only tried when this throws.
                                Double.valueOf(s);
                            } catch (NumberFormatException e) {
                                boolean parsed = false;
                                // A string passes if any format accepts it. NumberFormat.parse
                                // reads a leading number and ignores any text after it.
                                for (NumberFormat format : doubleFormats) {
                                    try {
                                        format.parse(s);
                                        parsed = true;
                                    } catch (ParseException e1) {
                                    }
                                }
                                if (!parsed) {
                                    return false;
                                }
                            }
                        }
                    } else if (v instanceof Double) {
                    } else {
                        // any other column class can not be converted to double
                        return false;
                    }

                }

            }
            // A column with only nulls and blank strings is not converted.
            return !allNull;
        }
        return false;
    }

    private void convertToDouble(final NumberFormat[] doubleFormats, final int column) {
        // Set before the values, so the column is Double even when some cells end up null.
        classes[column] = Double.class;

        for (int row = 0; row < getRowCount(); row++) {
            Object v = getValueAt(row, column);
            if (v != null) {
                if (v instanceof String) {
                    String s = ((String) v).trim();
                    if (!s.equals("")) {
                        try {
                            objects[row][column] = Double.valueOf(s);
                        } catch (NumberFormatException e) {
                            boolean parsed = false;
                            // There is no break after a success, so when more than one format
                            // accepts the string the last one's value is stored.
                            for (NumberFormat format : doubleFormats) {
                                try {
                                    objects[row][column] = format.parse(s).doubleValue();
                                    parsed = true;
                                } catch (ParseException e1) {
                                }
                            }
                            if (!parsed) {
                                // Strings no format accepts become null, as do blank strings and
                                // values of other types below.
                                objects[row][column] = null;
                            }
                        }
                    } else {
                        objects[row][column] = null;
                    }
                } else if (v instanceof Double) {
                } else {
                    objects[row][column] = null;
                }

            }
        }
    }

    private boolean isConvertableToInteger(final int column) {
        // Same pattern as the Double check, but with Integer.parseInt and no locale formats, so
        // "1,000" or "1.0" rules the column out.
        if (getColumnClass(column) != Integer.class) {
            boolean allNull = true;
            for (int row = 0; row < getRowCount(); row++) {
                Object v = getValueAt(row, column);
                if (v != null) {
                    if (v instanceof String) {
                        String s = ((String) v).trim();
                        if (!s.equals("")) {
                            allNull = false;
                            try {
                                Integer.parseInt(s);
                            } catch (NumberFormatException e) {
                                return false;
                            }
                        }
                    } else if (v instanceof Integer) {
                    } else {
                        return false;
                    }
                }
            }
            // Example: "7", " 8 ", "" gives true, and the trimmed values are used when converting.
            return !allNull;
        }
        return false;
    }

    private void convertToInteger(final int column) {
        classes[column] = Integer.class;

        for (int row = 0; row < getRowCount(); row++) {
            Object v = getValueAt(row, column);
            if (v != null) {
                if (v instanceof String) {
                    String s = ((String) v).trim();
                    if (!s.equals("")) {
                        try {
                            // Existing Integer values are left as they are; blank strings,
                            // unparsable strings and values of other types become null.
                            objects[row][column] = Integer.valueOf(s);
                        } catch (NumberFormatException e) {
                            objects[row][column] = null;
                        }
                    } else {
                        objects[row][column] = null;
                    }
                } else if (v instanceof Integer) {
                } else {
                    objects[row][column] = null;
                }

            }
        }
    }

    private DateFormat isConvertableToDate(final DateFormat[] dateFormats, final int column) {
        // Skips only columns whose class is exactly the imported java.sql.Date; any other column
        // tries each format in order.
        if (getColumnClass(column) != Date.class) {
            // Returns the first format that accepts the whole column, or null when none does.
            for (DateFormat format : dateFormats) {
                if (isConvertableToDate(column, format)) {
                    return format;
                }
            }
            return null;
        }
        return null;
    }

    private boolean isConvertableToDate(final int column, final DateFormat format) {
        // A string is accepted when parse succeeds. SimpleDateFormat is lenient by default, and
        // parse reads only as much of the text as the pattern needs.
        boolean allNull = true;
        for (int row = 0; row < getRowCount(); row++) {
            Object v = getValueAt(row, column);
            if (v != null) {
                if (v instanceof String) {
                    String s = ((String) v).trim();

                    if (!s.equals("")) {
                        allNull = false;
                        boolean parsed = false;
                        try {
                            format.parse(s);
                            parsed = true;
                        } catch (ParseException e1) {
                        }
                        if (!parsed) {
                            return false;
                        }
                    }
                } else if (v instanceof Date) {
                } else {
                    return false;
                }
            }
        }
        return !allNull;
    }

    private void convertToDate(final DateFormat dateFormat, final int column) {
        // The column is marked java.util.Date, the type DateFormat.parse returns. Existing
        // java.sql.Date values stay, since that class extends java.util.Date.
        classes[column] = java.util.Date.class;

        for (int row = 0; row < getRowCount(); row++) {
            Object v = getValueAt(row, column);
            if (v != null) {
                if (v instanceof String) {
                    String s = ((String) v).trim();
                    if (!s.equals("")) {
                        boolean parsed = false;
                        try {
                            // Uses the single format chosen for the column, so every string in it
                            // is read with the same pattern.
                            objects[row][column] = dateFormat.parse(s);
                            parsed = true;
                        } catch (ParseException e1) {
                        }
                        if (!parsed) {
                            objects[row][column] = null;
                        }
                    } else {
                        objects[row][column] = null;
                    }
                } else if (v instanceof Date) {
                } else {
                    objects[row][column] = null;
                }
            }
        }
    }

    private boolean isConvertableToURL(final int column) {
        // A string is accepted when the URL constructor takes it, which needs a protocol the
        // platform knows; a plain word without one fails.
        if (getColumnClass(column) != URL.class) {
            boolean allNull = true;
            for (int row = 0; row < getRowCount(); row++) {
                Object v = getValueAt(row, column);
                if (v != null) {
                    if (v instanceof String) {
                        String s = ((String) v).trim();

                        if (!s.equals("")) {
                            allNull = false;
                            boolean parsed = false;
                            try {
                                //noinspection UnusedDeclaration
                                URL url = new URL(s);
                                parsed = true;
                            } catch (MalformedURLException e1) {
                            }
                            if (!parsed) {
                                return false;
                            }
                        }
                    } else if (v instanceof URL) {
                    } else {
                        return false;
                    }
                }
            }
            return !allNull;
        }
        return false;
    }

    private void convertToURL(final int column) {
        // Strings the URL constructor rejects become null, as do blank strings and values of other
        // types; existing URL values are kept.
        classes[column] = URL.class;

        for (int row = 0; row < getRowCount(); row++) {
            Object v = getValueAt(row, column);
            if (v != null) {
                if (v instanceof String) {
                    String s = ((String) v).trim();
                    if (!s.equals("")) {
                        boolean parsed = false;
                        try {
                            objects[row][column] = new URL(s);
                            parsed = true;
                        } catch (MalformedURLException e1) {
                        }
                        if (!parsed) {
                            objects[row][column] = null;
                        }
                    } else {
                        objects[row][column] = null;
                    }
                } else if (v instanceof URL) {
                } else {
                    objects[row][column] = null;
                }
            }
        }
    }

    private boolean isConvertableToGeometry(final int column) {
        // Any unexpected exception, such as a null column class passed to isAssignableFrom, is
        // printed and the column is treated as not convertible.
        try {
            //noinspection unchecked
            if (Geometry.class.isAssignableFrom((Class<? extends Object>) getColumnClass(column))) {
                return false;
            }

            boolean allNull = true;
            //noinspection ForLoopReplaceableByForEach
            for (int row = 0; row < getRowCount(); row++) {
                Object v = getValueAt(row, column);
                if (v != null) {
                    if (v instanceof String) {
                        String s = ((String) v).trim();

                        if (!s.equals("")) {
                            allNull = false;
                            boolean parsed = false;
                            try {
                                // Strings are read as WKT, with a new reader for each value.
                                WKTReader reader = new WKTReader();
                                //noinspection UnusedDeclaration
                                Geometry geometry = reader.read(s);
                                parsed = true;
                            } catch (com.vividsolutions.jts.io.ParseException e1) {
                            }
                            if (!parsed) {
                                return false;
                            }
                        }
                    } else if (v instanceof Geometry) {
                    } else {
                        return false;
                    }
                }
            }
            return !allNull;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void convertToGeometry(final int column) {
        // Marks the column with the base Geometry class whatever concrete shapes the strings
        // produce; writeExternal matches it through isAssignableFrom.
        classes[column] = Geometry.class;

        for (int row = 0; row < getRowCount(); row++) {
            Object v = getValueAt(row, column);
            if (v != null) {
                if (v instanceof String) {
                    String s = ((String) v).trim();
                    if (!s.equals("")) {
                        boolean parsed = false;
                        try {
                            WKTReader reader = new WKTReader();
                            objects[row][column] = reader.read(s);
                            parsed = true;
                        } catch (Exception e1) {
                        }
                        if (!parsed) {
                            objects[row][column] = null;
                        }
                    } else {
                        objects[row][column] = null;
                    }
                } else if (v instanceof Geometry) {
                } else {
                    objects[row][column] = null;
                }
            }
        }
    }

    private boolean isConvertableToByteArray(final int column) {
        try {
            // Goes on only when the column class is already byte[], and then checks that its
            // strings decode with TableHelper.parseBase64CompressedBinary.
            if (getColumnClass(column) != byte[].class) {
                return false;
            }

            boolean allNull = true;
            //noinspection ForLoopReplaceableByForEach
            for (int row = 0; row < getRowCount(); row++) {
                Object v = getValueAt(row, column);
                if (v != null) {
                    if (v instanceof String) {
                        String s = ((String) v).trim();

                        if (!s.equals("")) {
                            allNull = false;
                            boolean parsed = false;
                            try {
                                // Decoded only to see whether DataFormatException is thrown; the
                                // result is discarded.
                                TableHelper.parseBase64CompressedBinary(s);
                                parsed = true;
                            } catch (DataFormatException e1) {
                            }
                            if (!parsed) {
                                return false;
                            }
                        }
                    } else if (v instanceof byte[]) {
                    } else {
                        return false;
                    }
                }
            }
            return !allNull;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void convertToByteArray(final int column) {
        // Strings are replaced by their decoded bytes, and existing byte[] values are kept.
        classes[column] = byte[].class;

        for (int row = 0; row < getRowCount(); row++) {
            Object v = getValueAt(row, column);
            if (v != null) {
                if (v instanceof String) {
                    String s = ((String) v).trim();
                    if (!s.equals("")) {
                        boolean parsed = false;
                        try {
                            objects[row][column] = TableHelper.parseBase64CompressedBinary(s);
                            parsed = true;
                        } catch (DataFormatException e1) {
                        }
                        if (!parsed) {
                            objects[row][column] = null;
                        }
                    } else {
                        objects[row][column] = null;
                    }
                } else if (v instanceof byte[]) {
                } else {
                    objects[row][column] = null;
                }
            }
        }
    }

    /**
     * A cell counts as available exactly when it is non-null. writeExternal records this per cell,
     * so null cells take no data space in the stream.
     */
    private boolean isAvailable(final int row, final int column) {
        return objects[row][column] != null;
    }

    /**
     * Rewrites every row of the column, nulls included, and then sets the class. No event is
     * fired, so listeners are not told of the change.
     */
    public void convert(final int column, final Class cl, final ValuesConverter converter) {
        for (int row = 0; row < objects.length; row++) {
            objects[row][column] = converter.convert(objects[row][column]);
        }
        classes[column] = cl;
    }

    /**
     * Stream layout, read back in the same order by readExternal: an int format marker, the row
     * count, the column count, the names, the classes, one boolean per cell in row order, then the
     * data column by column for non-null cells only.
     */
    @Override
    public void writeExternal(final ObjectOutput out) throws IOException {
        // write format version
        out.writeInt(10000);

        // first write row and column counts
        out.writeInt(getRowCount());
        // Column names go through writeUTF, which does not accept null, so a missing name is
        // written as "".
        out.writeInt(getColumnCount());

        // write column names
        for (int column = 0; column < getColumnCount(); column++) {
            out.writeUTF(names[column] != null ? names[column] : "");
        }
        // write column classes
        for (int column = 0; column < getColumnCount(); column++) {
            // Classes are written as serialized Class objects, so the reading side must be able to
            // load each of them.
            out.writeObject(classes[column]);
        }

        // write availability
        for (int row = 0; row < getRowCount(); row++) {
            for (int column = 0; column < getColumnCount(); column++) {
                // Example: a 2x2 grid with one null writes four booleans followed by three values.
                out.writeBoolean(isAvailable(row, column));
            }
        }
        // write data according to class
        for (int column = 0; column < getColumnCount(); column++) {
            // Boxed number and Boolean columns use the fixed-size primitive writers. Each non-null
            // value must then be an instance of that class, or the cast throws ClassCastException.
            final Class cl = getColumnClass(column);
            if (cl == Double.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeDouble((Double) objects[row][column]);
                    }
                }
            } else if (cl == Float.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeFloat((Float) objects[row][column]);
                    }
                }
            } else if (cl == Long.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeLong((Long) objects[row][column]);
                    }
                }
            } else if (cl == Integer.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeInt((Integer) objects[row][column]);
                    }
                }
            } else if (cl == Short.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeShort((Short) objects[row][column]);
                    }
                }
            } else if (cl == Byte.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeByte((Byte) objects[row][column]);
                    }
                }
            } else if (cl == Boolean.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeBoolean((Boolean) objects[row][column]);
                    }
                }
            } else if (cl == BufferedImage.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        // Images are stored as PNG bytes wrapped in a byte-array object. The
                        // ImageIO disk cache is switched off during the encode and the previous
                        // setting is put back afterwards.
                        final boolean useCache = ImageIO.getUseCache();
                        ImageIO.setUseCache(false);
                        final ByteArrayOutputStream bao = new ByteArrayOutputStream();
                        ImageIO.write((BufferedImage) objects[row][column], "png", bao);
                        byte[] ba = bao.toByteArray();
                        out.writeObject(ba);
                        ImageIO.setUseCache(useCache);
                    }
                }
            } else if (Geometry.class.isAssignableFrom(cl)) {
                // Geometries are stored as WKB bytes, using one writer for the whole column.
                // isAssignableFrom lets subclasses of Geometry match as well.
                final WKBWriter writer = new WKBWriter();
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        final byte[] write = writer.write((Geometry) objects[row][column]);
                        out.writeObject(write);
                    }
                }
            } else {
                // Every other class, including String, java.util.Date, URL and byte[], goes
                // through default Java serialization, so those values must be Serializable.
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeObject(objects[row][column]);
                    }
                }
            }
        }
    }

    @Override
    public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
        // writeExternal writes 10000, and any value above 0 is accepted. For 0 or less nothing
        // else is read, and the fields stay as they were.
        final int version = in.readInt();

        if (version > 0) {
            // Decoded values pass through recycle with a map for this one read, so equal values
            // share one instance, as after the copying constructors.
            final HashMap<Object, Object> recycler = new HashMap<Object, Object>();
            // first read row and column counts
            final int rowCount = in.readInt();
            final int columnCount = in.readInt();

            names = new String[columnCount];
            classes = new Class[columnCount];
            objects = new Object[rowCount][columnCount];

            // read column names
            for (int column = 0; column < columnCount; column++) {
                // Names that were null when written come back as "", because writeExternal
                // replaced them.
                names[column] = in.readUTF();
            }
            // read column classes
            for (int column = 0; column < columnCount; column++) {
                classes[column] = (Class) in.readObject();
            }

            // read availability
            final boolean[][] isAvailable = new boolean[rowCount][columnCount];
            for (int row = 0; row < getRowCount(); row++) {
                for (int column = 0; column < getColumnCount(); column++) {
                    isAvailable[row][column] = in.readBoolean();
                }
            }
            // read data according to class
            for (int column = 0; column < getColumnCount(); column++) {
                final Class cl = getColumnClass(column);
                // These class checks must stay in the same order and match the same classes as in
                // writeExternal, since the stream carries no per-value type tags.
                if (cl == Double.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            // Primitive values are boxed and recycled, so equal numbers share one
                            // boxed instance.
                            final Object o = recycle(recycler, in.readDouble());
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == Float.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            final Object o = recycle(recycler, in.readFloat());
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == Long.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            final Object o = recycle(recycler, in.readLong());
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == Integer.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            final Object o = recycle(recycler, in.readInt());
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == Short.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            final Object o = recycle(recycler, in.readShort());
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == Byte.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            final Object o = recycle(recycler, in.readByte());
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == Boolean.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            final Object o = recycle(recycler, in.readBoolean());
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == BufferedImage.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            // Images are decoded from the PNG bytes with the disk cache turned
                            // off, and the previous cache setting is restored afterwards.
                            final boolean useCache = ImageIO.getUseCache();
                            ImageIO.setUseCache(false);
                            final byte[] array = (byte[]) in.readObject();
                            final ByteArrayInputStream bai = new ByteArrayInputStream(array);
                            final Object o = recycle(recycler, ImageIO.read(bai));
                            ImageIO.setUseCache(useCache);

                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (Geometry.class.isAssignableFrom(cl)) {
                    // Geometry values are not recycled. Bytes that fail to parse are printed and
                    // leave the cell null, as it was when the array was allocated.
                    final WKBReader reader = new WKBReader();
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            final byte[] array = (byte[]) in.readObject();
                            try {
                                objects[row][column] = reader.read(array);
                            } catch (com.vividsolutions.jts.io.ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else {
                    for (int row = 0; row < getRowCount(); row++) {
                        // Covers every class not matched above, mirroring the
                        // default-serialization branch of writeExternal.
                        if (isAvailable[row][column]) {
                            final Object o = recycle(recycler, in.readObject());
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first instance seen that equals the given object, storing the object as both key
     * and value when none is known yet; null passes through untouched. Example: two distinct
     * String objects that both hold "abc" both come back as the first one. Sharing depends on the
     * values' equals and hashCode.
     */
    private static Object recycle(final Map<Object, Object> recycler, final Object object) {
        if (object != null) {
            if (recycler.containsKey(object)) {
                return recycler.get(object);
            } else {
                recycler.put(object, object);
                return object;
            }
        } else {
            return null;
        }
    }

    /**
     * Used by convert to map each cell of one column, and convert calls it for null cells too.
     */
    public static interface ValuesConverter {

        /**
         * Converts an object. Note that the input object
         * can be null and this null object should be returned
         * in the conversion.
         *
         * @param object the object to be converted
         * @return the converted object
         */
        Object convert(Object object);

    }

    /**
     * Supplies the name and class of each column and the value of each cell for the converting
     * constructor. That constructor calls the name and class methods once per column and
     * getValueAt once per cell.
     */
    public static interface ColumnsConverter {

        Class getColumnClass(TableModel tableModel, int columnIndex);

        String getColumnName(TableModel tableModel, int columnIndex);

        Object getValueAt(TableModel tableModel, int rowIndex, int columnIndex);

    }


}
