/*
 * Holds a snapshot of a Swing TableModel as column-major arrays of names, classes and cells,
 * filled once by a constructor or by readExternal. The trimming path drops unnamed columns that
 * hold only nulls or blank strings. The inferring path then passes each column through a fixed
 * chain of checks. Each check scans every row and accepts a column only if all its non-blank
 * strings convert; the paired conversion then rewrites the cells and the column class. Equal
 * values can be shared through an intern map while copying. writeExternal and readExternal share
 * one field order: a header, a per-cell presence table, then each column's present values in a
 * type-specific encoding.
 */
package com.daltevex.data.table;

import com.app.ui.util.AppUtils;
import com.daltevex.platform.RuntimeFlags;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKBReader;
import com.vividsolutions.jts.io.WKBWriter;
import com.vividsolutions.jts.io.WKTReader;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.DataFormatException;

import javax.imageio.ImageIO;
import javax.swing.table.TableModel;

/**
 * Table model whose three arrays must always describe the same number of columns, with every inner
 * array of cells holding rowCount entries. As an Externalizable it is rebuilt through the public
 * no-argument constructor followed by readExternal.
 */
public final class TypedTableModel extends BaseTableModel implements Externalizable
{
    /**
     * Fixed stream identifier for Java serialization; changing it makes streams written earlier
     * unreadable by this class.
     */
    public static final long serialVersionUID = -3175316423606085277L;

    /**
     * Kept separately because cells is column-major, so with zero columns the row count could not
     * be recovered from the arrays.
     */
    private int rowCount = 0;

    /**
     * Its length is what getColumnCount reports.
     */
    private String[] columnNames;
    /**
     * May hold null when the source model reports null for a column; inference can replace
     * entries.
     */
    private Class[] columnClasses;
    /**
     * cells[c][r] is row r of column c, so getValueAt swaps its arguments to match.
     */
    private Object[][] cells;

    /**
     * Leaves every array null until readExternal fills them, so no accessor may be called before
     * that.
     */
    public TypedTableModel()
    {
    }

    /**
     * Plain copy: every column is kept as it is and no type inference runs.
     */
    public TypedTableModel(final TableModel model)
    {
        this(model, false, false);
    }

	/**
	 * Trimming of blank unnamed columns is always on here; inference runs only when
	 * inferColumnTypes is true.
	 */
	public TypedTableModel(final TableModel model, final boolean inferColumnTypes)
	{
        this(model, inferColumnTypes, true);
	}

    /**
     * rowCount is read once at the start and every copy loop reads the source again, so the source
     * must not change size while it is being copied.
     */
    private TypedTableModel(final TableModel model, final boolean inferColumnTypes, final boolean trim)
    {
        rowCount = model.getRowCount();

        // Map used to intern objects
        final Map map = new HashMap();

        // Trimming first collects the source indices of the columns to keep, then copies only
        // those, preserving their order.
        if (trim) {
            // Remove any empty columns
            final List trimmed = new ArrayList();
            for (int c = 0; c < model.getColumnCount(); c++) {
                final String columnName = model.getColumnName(c);
                // A column with a non-blank name is always kept, whatever its cells hold.
                if (columnName != null && (!columnName.trim().equals(""))) {
                    trimmed.add(Integer.valueOf(c));
                } else {
                    // Check to see that all the values in the column are null or empty
                    for (int r = 0; r < model.getRowCount(); r++) {
                        final Object value = model.getValueAt(r, c);
                        if (value != null) {
                            // Any non-null value that is not a String, even an Integer 0, counts
                            // as content and keeps the column.
                            if (!(value instanceof String)) {
                                trimmed.add(Integer.valueOf(c));
                                break;
                            } else {
                                final String str = (String) value;
                                // The column is kept at the first string that is not blank after
                                // trimming. For example, an unnamed column holding null, "" and "
                                // " is dropped, while one whose last row holds "x" is kept.
                                if (str != null && (!str.trim().equals(""))) {
                                    trimmed.add(Integer.valueOf(c));
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // Arrays are sized by the kept columns, so once a column is dropped the column indices
            // here no longer match those of the source.
            columnNames = new String[trimmed.size()];
            columnClasses = new Class[trimmed.size()];
            cells = new Object[trimmed.size()][model.getRowCount()];


            for (int c = 0; c < trimmed.size(); c++) {
                // c2 is the column's index in the source model; c is its index in this model.
                final int c2 = (Integer) trimmed.get(c);
                columnNames[c] = model.getColumnName(c2);
                columnClasses[c] = model.getColumnClass(c2);
                if (columnClasses[c] != null && (columnClasses[c] != Float.class || columnClasses[c] != Double.class)) {
                    for (int r = 0; r < model.getRowCount(); r++) {
                        cells[c][r] = model.getValueAt(r, c2);
                    }
                } else {
                    for (int r = 0; r < model.getRowCount(); r++) {
                        final Object value = internValue(map, model.getValueAt(r, c2));
                        cells[c][r] = value;
                    }
                }
            }
        } else {
            // Without trimming, the copy keeps the source's column count and order exactly.
            columnNames = new String[model.getColumnCount()];
            columnClasses = new Class[model.getColumnCount()];
            cells = new Object[model.getColumnCount()][model.getRowCount()];

            for (int c = 0; c < model.getColumnCount(); c++) {
                columnNames[c] = model.getColumnName(c);
                columnClasses[c] = model.getColumnClass(c);
                if (columnClasses[c] != null && (columnClasses[c] != Float.class || columnClasses[c] != Double.class)) {
                    for (int r = 0; r < model.getRowCount(); r++) {
                        cells[c][r] = model.getValueAt(r, c);
                    }
                } else {
                    for (int r = 0; r < model.getRowCount(); r++) {
                        final Object value = internValue(map, model.getValueAt(r, c));
                        cells[c][r] = value;
                    }
                }
            }
        }

        // Inference runs after the copy because every check reads the copied cells through
        // getValueAt and getColumnClass.
        if (inferColumnTypes) {
            inferColumnTypes();
        }
    }

    /**
     * Returns a shared instance for value. null stays null. When the runtime flag is on, strings
     * come from the JVM string pool. Anything else is looked up by equals in map, so the first
     * instance seen is returned for every later equal value. One map serves all columns of a copy,
     * so equal values in different columns also become one object.
     */
    private static Object internValue(final Map map, final Object value)
    {
        if (value == null) {
            return null;
        } else if (RuntimeFlags.isStringInterningEnabled() && value instanceof String) {
            // Strings returned here never enter map.
            return ((String) value).intern();
        }

        if (map.containsKey(value)) {
            return map.get(value);
        } else {
            map.put(value, value);
            return value;
        }
    }

    /**
     * Picks a target type for each column in a fixed order: number (integer tried before double),
     * date, URL, geometry, byte array, colour. The first check that accepts a column decides its
     * type, so a column whose strings would satisfy several checks gets the earliest type. For
     * example, "2021" is read as a number and is never tested as a date.
     */
    private void inferColumnTypes()
    {
        // Fallback number formats, used when Double.valueOf rejects a string. The US currency
        // format reads "$1,234.50" as 1234.5; the percent format follows the default locale.
        final NumberFormat[] numberFormats = {NumberFormat.getCurrencyInstance(Locale.US), NumberFormat.getPercentInstance()};
        // Patterns are tried in array order, and the first one that reads every non-blank string
        // of the column is used for the whole column.
        final SimpleDateFormat[] dateFormats = {new SimpleDateFormat("MM/dd/yyyy"), new SimpleDateFormat("MM/dd/yy"), new SimpleDateFormat("yyyy-MM-dd"), new SimpleDateFormat("dd.MM.yyyy HH:mm:ss")};
        // Prefixes that a trimmed string must start with, matched case-sensitively, before it is
        // handed to the WKT reader.
        String[] geometryTypes = {"SRID", "POINT", "LINESTRING", "LINEARRING", "POLYGON", "MULTIPOINT", "MULTILINESTRING", "MULTIPOLYGON", "GEOMETRYCOLLECTION"};
        // Set only by a conversion; a class change made by inferColumnClass alone does not set it.
        boolean classHasChanged = false;
        for (int c = 0; c < getColumnCount(); c++) {
            // Runs first so that a column whose values already share a target class, such as all
            // Double, is skipped by that type's check.
            inferColumnClass(c);
            if (isDoubleColumn(numberFormats, c)) {
                // Reached only when every non-blank string is numeric. Strings such as "42"
                // therefore end up as Integer, and "4.2" or "$5" as Double.
                if (isIntegerColumn(c)) {
                    parseIntegerColumn(c);
                } else {
                    parseDoubleColumn(numberFormats, c);
                }
                classHasChanged = true;
            } else {
                // A non-null result is the first pattern that reads every non-blank string; that
                // same format instance then does the conversion.
                final DateFormat dateFormat = findDateFormat(dateFormats, c);
                if (dateFormat != null) {
                    parseDateColumn(dateFormat, c);
                    classHasChanged = true;
                } else if (isUrlColumn(c)) {
                    parseUrlColumn(c);
                    classHasChanged = true;
                } else if (isGeometryColumn(c, geometryTypes)) {
                    parseGeometryColumn(c, geometryTypes);
                    classHasChanged = true;
                } else if (isByteArrayColumn(c)) {
                    parseByteArrayColumn(c);
                    classHasChanged = true;
                } else if (isColorColumn(c)) {
                    parseColorColumn(c);
                    classHasChanged = true;
                }
            }
        }

        // fireTableDataChanged is called once after all columns, not once per converted column.
        if (classHasChanged) {
            fireTableDataChanged();
        }
    }

    /**
     * Converts the column to Color. Strings that AppUtils.parseColor reads become Color objects.
     * Blank or unreadable strings and values of any other type become null. Existing Color values
     * and nulls are left as they are.
     */
    private void parseColorColumn(final int columnIndex)
    {
        // The class is set before the loop, so the column reports Color even for rows that end up
        // null.
        columnClasses[columnIndex] = Color.class;
        for (int r = 0; r < getRowCount(); r++) {
            final Object value = getValueAt(r, columnIndex);
            if (value != null) {
                if (value instanceof String) {
                    final String str = ((String) value).trim();
                    if (!str.equals("")) {
                        boolean parsed = false;
                        if (str.startsWith("#") && str.length() == 7 || str.length() == 9) {
                            try {
                                cells[columnIndex][r] = AppUtils.parseColor(str);
                                parsed = true;
                            } catch (NumberFormatException ignored) {
                            }
                        }
                        if (!parsed) {
                            cells[columnIndex][r] = null;
                        }
                    } else {
                        cells[columnIndex][r] = null;
                    }
                } else if (!(value instanceof Color)) {
                    cells[columnIndex][r] = null;
                }
            }
        }
    }

    /**
     * Accepts a column only when it is not already of class Color, holds at least one non-blank
     * string, has every non-blank string read by AppUtils.parseColor, and has every other non-null
     * value already a Color. An all-null or all-blank column returns false.
     */
    private boolean isColorColumn(final int column)
    {
        try {
            if (getColumnClass(column) == Color.class) {
                return false;
            } else {
                boolean result = true;
                for (int r = 0; r < getRowCount(); r++) {
                    final Object value = getValueAt(r, column);
                    if (value != null) {
                        if (value instanceof String) {
                            final String str = ((String) value).trim();
                            if (!str.equals("")) {
                                // result is true while no non-blank string has been seen, so false
                                // here means the column has content to convert.
                                result = false; // found a non-empty value
                                boolean parsed = false;
                                if (str.startsWith("#") && str.length() == 7 || str.length() == 9) {
                                    try {
                                        final Color color = AppUtils.parseColor(str);
                                        parsed = true;
                                    } catch (NumberFormatException ignored) {
                                    }
                                }
                                if (!parsed) {
                                    return false;
                                }
                            }
                        } else if (!(value instanceof Color)) {
                            return false;
                        }
                    }
                }

                if (!result) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (final Exception e) {
            // Any unexpected failure during the scan is printed and the column is treated as not a
            // colour column.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Follows the same rules as the colour conversion, with AppUtils.inflateBase64 producing each
     * byte array and a DataFormatException marking a string as unreadable.
     */
    private void parseByteArrayColumn(final int columnIndex)
    {
        columnClasses[columnIndex] = byte[].class;
        for (int r = 0; r < getRowCount(); r++) {
            final Object value = getValueAt(r, columnIndex);
            if (value != null) {
                if (value instanceof String) {
                    final String str = ((String) value).trim();
                    if (!str.equals("")) {
                        boolean parsed = false;
                        try {
                            cells[columnIndex][r] = AppUtils.inflateBase64(str);
                            parsed = true;
                        } catch (final DataFormatException ignored) {
                        }
                        if (!parsed) {
                            cells[columnIndex][r] = null;
                        }
                    } else {
                        cells[columnIndex][r] = null;
                    }
                } else if (!(value instanceof byte[])) {
                    cells[columnIndex][r] = null;
                }
            }
        }
    }

    /**
     * Accepts only when the class is not already byte[], at least one string is non-blank, each
     * non-blank string passes AppUtils.inflateBase64 without a DataFormatException, and every
     * other non-null value is already a byte array.
     */
    private boolean isByteArrayColumn(final int column)
    {
        try {
            if (getColumnClass(column) != byte[].class) {
                boolean result = true;
                for (int r = 0; r < getRowCount(); r++) {
                    final Object value = getValueAt(r, column);
                    if (value != null) {
                        if (value instanceof String) {
                            final String str = ((String) value).trim();
                            if (!str.equals("")) {
                                result = false; // found a non-empty value
                                boolean parsed = false;
                                try {
                                    final byte[] values = AppUtils.inflateBase64(str);
                                    parsed = true;
                                } catch (DataFormatException ignored) {
                                }
                                if (!parsed) {
                                    return false;
                                }
                            }
                        } else if (!(value instanceof byte[])) {
                            return false;
                        }
                    }
                }

                if (!result) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (final Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Converts strings to JTS Geometry objects with a fresh WKTReader per cell. Blank strings,
     * values that are neither String nor Geometry, and any string whose reading throws end up
     * null; existing Geometry values are kept.
     */
    private void parseGeometryColumn(final int columnIndex, final String[] geometryTypes)
    {
        columnClasses[columnIndex] = Geometry.class;
        for (int r = 0; r < getRowCount(); r++) {
            final Object value = getValueAt(r, columnIndex);
            if (value != null) {
                if (value instanceof String) {
                    final String str = ((String) value).trim();
                    if (!str.equals("")) {
                        boolean parsed = false;

                        // See if we can find a well-known text element to start with
                        boolean isWellKnownText = false;
                        for (final String s : geometryTypes) {
                            if (str.startsWith(s)) {
                                isWellKnownText = true;
                            }
                        }

                        if (!isWellKnownText) {
                            cells[columnIndex][r] = null;
                        }

                        // Any exception, not only a parse error, leaves parsed false, which nulls
                        // the cell below.
                        try {
                            final WKTReader reader = new WKTReader();
                            cells[columnIndex][r] = reader.read(str);
                            parsed = true;
                        } catch (final Exception ignored) {
                        }

                        if (!parsed) {
                            cells[columnIndex][r] = null;
                        }
                    } else {
                        cells[columnIndex][r] = null;
                    }
                } else if (!(value instanceof Geometry)) {
                    cells[columnIndex][r] = null;
                }
            }
        }
    }

    /**
     * Rejects a column whose class is already Geometry or a subtype of it. A string passes only if
     * it starts with one of the prefixes and the WKT reader parses it; non-String values must
     * already be Geometry.
     */
    private boolean isGeometryColumn(final int column, final String[] geometryTypes)
    {
        try {
            // A null column class makes isAssignableFrom throw; that ends in the RuntimeException
            // catch and the final return false.
            if (Geometry.class.isAssignableFrom(getColumnClass(column))) {
                return false;
            } else {
                boolean result = true;
                for (int r = 0; r < getRowCount(); r++) {
                    final Object value = getValueAt(r, column);
                    if (value != null) {
                        if (value instanceof String) {
                            final String str = ((String) value).trim();
                            if (!str.equals("")) {
                                result = false; // found a non-empty value
                                boolean parsed = false;

                                // See if we can find a well-known text element to start with
                                boolean isWellKnownText = false;
                                // The loop goes on after a match, because only whether some prefix
                                // matched matters.
                                for (final String s : geometryTypes) {
                                    if (str.startsWith(s)) {
                                        isWellKnownText = true;
                                    }
                                }

                                if (!isWellKnownText) {
                                    return false;
                                }

                                try {
                                    final WKTReader reader = new WKTReader();
                                    reader.read(str);
                                    parsed = true;
                                } catch (final ParseException ignored) {
                                }
                                if (!parsed) {
                                    return false;
                                }
                            }
                        } else if (!(value instanceof Geometry)) {
                            return false;
                        }
                    }
                }

                if (!result) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (final NoClassDefFoundError ignored) {
        } catch (final RuntimeException ignored) {
        } catch (final Exception e) {
            return false;
        }
        // Reached when the JTS classes cannot be loaded at runtime or a runtime exception occurs
        // during the scan; either way the column is not treated as geometry.
        return false;
    }

    /**
     * Converts strings with new URL(str); a MalformedURLException, a blank string, or a value that
     * is not already a URL leaves the cell null. Building a URL object does not contact the
     * network.
     */
    private void parseUrlColumn(final int columnIndex)
    {
        columnClasses[columnIndex] = URL.class;
        for (int r = 0; r < getRowCount(); r++) {
            final Object value = getValueAt(r, columnIndex);
            if (value != null) {
                if (value instanceof String) {
                    final String str = ((String) value).trim();
                    if (!str.equals("")) {
                        boolean parsed = false;
                        try {
                            cells[columnIndex][r] = new URL(str);
                            parsed = true;
                        } catch (final MalformedURLException ignored) {
                        }
                        if (!parsed) {
                            cells[columnIndex][r] = null;
                        }
                    } else {
                        cells[columnIndex][r] = null;
                    }
                } else if (!(value instanceof URL)) {
                    cells[columnIndex][r] = null;
                }
            }
        }
    }

    /**
     * Accepts when the class is not URL, at least one non-blank string exists, every such string
     * forms a URL, and every other non-null value is already a URL. A string without a known
     * protocol, such as "abc", rejects the column.
     */
    private boolean isUrlColumn(final int column)
    {
        if (getColumnClass(column) == URL.class) {
            return false;
        } else {
            boolean result = true;
            for (int r = 0; r < getRowCount(); r++) {
                final Object value = getValueAt(r, column);
                if (value != null) {
                    if (value instanceof String) {
                        final String str = ((String) value).trim();
                        if (!str.equals("")) {
                            result = false; // found a non-empty value
                            boolean parsed = false;
                            try {
                                new URL(str);
                                parsed = true;
                            } catch (final MalformedURLException ignored) {
                            }
                            if (!parsed) {
                                return false;
                            }
                        }
                    } else if (!(value instanceof URL)) {
                        return false;
                    }
                }
            }

            if (!result) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Converts with the format chosen by findDateFormat, through parseValue, so each string must
     * be consumed entirely. Strings that fail, blank strings and values that are not Date become
     * null.
     */
    private void parseDateColumn(final DateFormat dateFormat, final int columnIndex)
    {
        columnClasses[columnIndex] = Date.class;
        for (int r = 0; r < getRowCount(); r++) {
            final Object value = getValueAt(r, columnIndex);
            if (value != null) {
                if (value instanceof String) {
                    final String str = ((String) value).trim();
                    if (!str.equals("")) {
                        boolean parsed = false;
                        try {
                            cells[columnIndex][r] = parseValue(dateFormat, str);
                            parsed = true;
                        } catch (final java.text.ParseException ignored) {
                        }
                        if (!parsed) {
                            cells[columnIndex][r] = null;
                        }
                    } else {
                        cells[columnIndex][r] = null;
                    }
                } else if (!(value instanceof Date)) {
                    cells[columnIndex][r] = null;
                }
            }
        }
    }

    /**
     * Returns null for a column already of class Date, so it is not converted again. Otherwise it
     * returns the first format in array order that isDateColumn accepts, or null if none does.
     */
    private DateFormat findDateFormat(final DateFormat[] dateFormats, final int column)
    {
        if (getColumnClass(column) == Date.class) {
            return null;
        } else {
            for (final DateFormat dateFormat : dateFormats) {
                if (isDateColumn(column, dateFormat)) {
                    return dateFormat;
                }
            }
            return null;
        }
    }

    /**
     * Applies the same acceptance rule as the other checks, with parseValue requiring the whole
     * trimmed string to be read. "03/15/2021" passes MM/dd/yyyy. "2021-03-15" fails that pattern
     * at the first '-', so it is tried against the later patterns. The column class is not checked
     * here; findDateFormat does that first.
     */
    private boolean isDateColumn(final int column, final DateFormat dateFormat)
    {
        boolean result = true;
        for (int r = 0; r < getRowCount(); r++) {
            final Object value = getValueAt(r, column);
            if (value != null) {
                if (value instanceof String) {
                    final String str = ((String) value).trim();
                    if (!str.equals("")) {
                        result = false; // found a non-empty value
                        boolean parsed = false;
                        try {
                            parseValue(dateFormat, str);
                            parsed = true;
                        } catch (final java.text.ParseException ignored) {
                        }
                        if (!parsed) {
                            return false;
                        }
                    }
                } else if (!(value instanceof Date)) {
                    return false;
                }
            }
        }

        if (!result) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the class to Integer and converts each non-blank string with Integer.valueOf. A string
     * it rejects, a blank string, or a non-Integer value becomes null.
     */
    private void parseIntegerColumn(final int columnIndex)
    {
        columnClasses[columnIndex] = Integer.class;
        for (int r = 0; r < getRowCount(); r++) {
            final Object value = getValueAt(r, columnIndex);
            if (value != null) {
                if (value instanceof String) {
                    final String str = ((String) value).trim();
                    if (!str.equals("")) {
                        try {
                            cells[columnIndex][r] = Integer.valueOf(str);
                        } catch (final NumberFormatException ignored) {
                            cells[columnIndex][r] = null;
                        }
                    } else {
                        cells[columnIndex][r] = null;
                    }
                } else if (!(value instanceof Integer)) {
                    cells[columnIndex][r] = null;
                }
            }
        }
    }

    /**
     * Accepts only when the class is not Integer, at least one non-blank string exists, each such
     * string parses with Integer.parseInt, and other non-null values are Integer. "42" passes;
     * "42.0", "4,200" and "3000000000" each reject the column.
     */
    private boolean isIntegerColumn(final int column)
    {
        if (getColumnClass(column) == Integer.class) {
            return false;
        } else {
            boolean result = true;
            for (int r = 0; r < getRowCount(); r++) {
                final Object value = getValueAt(r, column);
                if (value != null) {
                    if (value instanceof String) {
                        final String str = ((String) value).trim();
                        if (!str.equals("")) {
                            result = false; // found a non-empty value
                            try {
                                Integer.parseInt(str);
                            } catch (final NumberFormatException ignored) {
                                return false;
                            }
                        }
                    } else if (!(value instanceof Integer)) {
                        return false;
                    }
                }
            }

            if (!result) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Converts each non-blank string with Double.valueOf first and, only when that throws, with
     * each fallback format through parseValue; a string nothing reads, a blank string, or a value
     * that is not Double becomes null.
     */
    private void parseDoubleColumn(final NumberFormat[] numberFormats, final int columnIndex)
    {
        columnClasses[columnIndex] = Double.class;
        for (int r = 0; r < getRowCount(); r++) {
            final Object value = getValueAt(r, columnIndex);
            if (value != null) {
                if (value instanceof String) {
                    final String str = ((String) value).trim();
                    if (!str.equals("")) {
                        try {
                            cells[columnIndex][r] = Double.valueOf(str);
                        } catch (final NumberFormatException ignored) {
                            boolean parsed = false;
                            // Every format is tried even after one succeeds, so a later format
                            // that also reads the whole string overwrites the earlier result.
                            for (final NumberFormat numberFormat : numberFormats) {
                                try {
                                    // The parsed Number may be a Long or a Double, so doubleValue
                                    // normalises it; "$1,234.50" gives 1234.5.
                                    cells[columnIndex][r] = Double.valueOf(((Number) parseValue(numberFormat, str)).doubleValue());
                                    parsed = true;
                                } catch (final java.text.ParseException ignored2) {
                                }
                            }
                            if (!parsed) {
                                cells[columnIndex][r] = null;
                            }
                        }
                    } else {
                        cells[columnIndex][r] = null;
                    }
                } else if (!(value instanceof Double)) {
                    cells[columnIndex][r] = null;
                }
            }
        }
    }

    /**
     * Accepts a column when its class is not Double, it has at least one non-blank string, and
     * every such string is read by Double.valueOf or in full by a fallback format. Every other
     * non-null value must already be a Double, so a single Integer object rejects the column.
     */
    private boolean isDoubleColumn(final NumberFormat[] numberFormats, final int column)
    {
        if (getColumnClass(column) == Double.class) {
            return false;
        } else {
            boolean result = true;
            for (int r = 0; r < getRowCount(); r++) {
                final Object value = getValueAt(r, column);
                if (value != null) {
                    if (value instanceof String) {
                        final String str = ((String) value).trim();
                        if (!str.equals("")) {
                            result = false; // found a non-empty value
                            try {
                                Double.valueOf(str);
                            } catch (final NumberFormatException ignored) {
                                boolean parsed = false;
                                for (final NumberFormat numberFormat : numberFormats) {
                                    try {
                                        parseValue(numberFormat, str);
                                        parsed = true;
                                    } catch (final java.text.ParseException ignored2) {
                                    }
                                }
                                if (!parsed) {
                                    return false;
                                }
                            }
                        }
                    } else if (!(value instanceof Double)) {
                        return false;
                    }
                }
            }

            if (!result) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Looks for one exact runtime class shared by all non-null cells, with subclasses counted as
     * different classes, and stores it as the column class. A column of only nulls, or of mixed
     * classes, keeps its previous class.
     */
    private void inferColumnClass(final int columnIndex)
    {
        Class inferredClass = null;
        boolean result = true;
        for (int r = 0; r < getRowCount(); r++) {
            final Object value = getValueAt(r, columnIndex);
            if (value != null) {
                if (inferredClass == null) {
                    inferredClass = value.getClass();
                    result = false;
                } else if (inferredClass != value.getClass()) {
                    inferredClass = null;
                    break;
                }
            }
        }

        // result is false once at least one non-null value has been seen.
        if (!result && inferredClass != null) {
            columnClasses[columnIndex] = inferredClass;
        }
    }

    @Override
    public final int getRowCount()
    {
        return rowCount;
    }

    @Override
    public final int getColumnCount()
    {
        return columnNames.length;
    }

    @Override
    public final Object getValueAt(final int r, final int c)
    {
        // Arguments come as (row, column), but storage is column-major.
        return cells[c][r];
    }

    @Override
    public final String getColumnName(final int c)
    {
        return columnNames[c];
    }

    @Override
    public final Class getColumnClass(final int c)
    {
        return columnClasses[c];
    }

    @Override
    public final void setValueAt(final Object value, final int r, final int c)
    {
        // No type check is made, so a value whose class differs from getColumnClass is stored as
        // given; writeExternal later casts each cell by its column class.
        this.cells[c][r] = value;
        fireTableRowsUpdated(r, r);
    }

    @Override
    public final void writeExternal(final ObjectOutput out)
    {
        // The reader only requires this to be above zero and skips everything else when it is not.
        final int currentVersion = 10000;
        try {
            out.writeInt(currentVersion);

            // The order here must match readExternal exactly: version, row and column counts,
            // names, classes, the presence table, then the values.
            out.writeInt(getRowCount());
            out.writeInt(getColumnCount());
            for (int c = 0; c < getColumnCount(); c++) {
                out.writeUTF(columnNames[c]);
            }
            for (int c = 0; c < getColumnCount(); c++) {
                out.writeObject(columnClasses[c]);
            }
            // Write out which cells hold a value, one boolean per cell
            for (int r = 0; r < getRowCount(); r++) {
                // Only cells marked true get a value written below, so a null cell costs exactly
                // one boolean.
                for (int c = 0; c < getColumnCount(); c++) {
                    out.writeBoolean(hasValue(r, c));
                }
            }
            // Values follow column by column, and each column's encoding is chosen by its class;
            // the classes written above let the reader pick the same encoding.
            for (int c = 0; c < getColumnCount(); c++) {
                final Class columnClass = getColumnClass(c);

                // Primitive wrapper types, images and geometries are written in a dedicated form instead of through
                // writeObject

                if (columnClass == Double.class) {
                    for (int r = 0; r < getRowCount(); r++) {
                        if (hasValue(r, c)) {
                            // Relies on every non-null cell of a Double column holding a Double;
                            // the same holds for each wrapper branch below.
                            out.writeDouble((Double) cells[c][r]);
                        }
                    }
                } else if (columnClass == Float.class) {
                    for (int r = 0; r < getRowCount(); r++) {
                        if (hasValue(r, c)) {
                            out.writeFloat((Float) cells[c][r]);
                        }
                    }
                } else if (columnClass == Long.class) {
                    for (int r = 0; r < getRowCount(); r++) {
                        if (hasValue(r, c)) {
                            out.writeLong((Long) cells[c][r]);
                        }
                    }
                } else if (columnClass == Integer.class) {
                    for (int r = 0; r < getRowCount(); r++) {
                        if (hasValue(r, c)) {
                            out.writeInt((Integer) cells[c][r]);
                        }
                    }
                } else if (columnClass == Short.class) {
                    for (int r = 0; r < getRowCount(); r++) {
                        if (hasValue(r, c)) {
                            out.writeShort((Short) cells[c][r]);
                        }
                    }
                } else if (columnClass == Byte.class) {
                    for (int r = 0; r < getRowCount(); r++) {
                        if (hasValue(r, c)) {
                            out.writeByte((Byte) cells[c][r]);
                        }
                    }
                } else if (columnClass == Boolean.class) {
                    for (int r = 0; r < getRowCount(); r++) {
                        if (hasValue(r, c)) {
                            out.writeBoolean((Boolean) cells[c][r]);
                        }
                    }
                } else if (columnClass == BufferedImage.class) {
                    for (int r = 0; r < getRowCount(); r++) {
                        if (hasValue(r, c)) {
                            // ImageIO disk caching is switched off while encoding to an in-memory
                            // stream, and the earlier setting is restored after each image.
                            final boolean useCache = ImageIO.getUseCache();
                            ImageIO.setUseCache(false);

                            final ByteArrayOutputStream output = new ByteArrayOutputStream();
                            ImageIO.write((BufferedImage) cells[c][r], "png", output);
                            // Each image is stored as one byte array of PNG data written with
                            // writeObject.
                            out.writeObject(output.toByteArray());

                            ImageIO.setUseCache(useCache);
                        }
                    }
                } else if (Geometry.class.isAssignableFrom(columnClass)) {
                    // Geometries are stored as WKB byte arrays, with one writer serving the whole
                    // column.
                    final WKBWriter wkbWriter = new WKBWriter();
                    for (int r = 0; r < getRowCount(); r++) {
                        if (hasValue(r, c)) {
                            final byte[] values = wkbWriter.write((Geometry) cells[c][r]);
                            out.writeObject(values);
                        }
                    }
                } else {
                    // Any other class goes through standard object serialization, so those cell
                    // values must be serializable.
                    for (int r = 0; r < getRowCount(); r++) {
                        if (hasValue(r, c)) {
                            out.writeObject(cells[c][r]);
                        }
                    }
                }
            }
        } catch (final Throwable t) {
            // Any failure, checked or not, is thrown on unchanged even though the method declares
            // no IOException.
            throw rethrow(t);
        }
    }    

    @Override
    @SuppressWarnings("unchecked")
    public final void readExternal(final ObjectInput in)
    {
        try {
            // Everything is read into locals and copied into the fields only at the end, so a
            // failure part-way leaves the previous state intact; a version of zero or less also
            // leaves the fields unchanged.
            final int version = in.readInt();

            // The data is read only if the version number is greater than 0
            if (version > 0) {
                final int rowCount = in.readInt();
                final int columnCount = in.readInt();
                final String[] columnNames = new String[columnCount];
                final Class[] columnClasses = new Class[columnCount];
                final Object[][] cells;
                cells = new Object[columnCount][rowCount];
                for (int c = 0; c < columnCount; c++) {
                    columnNames[c] = in.readUTF();
                }
                for (int c = 0; c < columnCount; c++) {
                    columnClasses[c] = (Class) in.readObject();
                }
                // Presence flags are read in the same row-by-row order they were written, but
                // stored per column for the value pass.
                final boolean[][] hasValue = new boolean[columnCount][rowCount];
                for (int r = 0; r < rowCount; r++) {
                    for (int c = 0; c < columnCount; c++) {
                        hasValue[c][r] = in.readBoolean();
                    }
                }
                // Mirrors the branches of writeExternal; a class that maps to another branch here
                // would misread every value after it.
                for (int c = 0; c < columnCount; c++) {
                    final Class columnClass = columnClasses[c];
                    final Object[] columnValues = cells[c];
                    final boolean[] columnHasValue = hasValue[c];

                    // Primitive wrapper types, images and geometries are read in the dedicated form they were written in

                    if (columnClass == Double.class) {
                        for (int r = 0; r < rowCount; r++) {
                            if (columnHasValue[r]) {
                                // readDouble returns a primitive that is boxed back into a Double;
                                // the other wrapper branches work the same way.
                                columnValues[r] = in.readDouble();
                            }
                        }
                    } else if (columnClass == Float.class) {
                        for (int r = 0; r < rowCount; r++) {
                            if (columnHasValue[r]) {
                                columnValues[r] = in.readFloat();
                            }
                        }
                    } else if (columnClass == Long.class) {
                        for (int r = 0; r < rowCount; r++) {
                            if (columnHasValue[r]) {
                                columnValues[r] = in.readLong();
                            }
                        }
                    } else if (columnClass == Integer.class) {
                        for (int r = 0; r < rowCount; r++) {
                            if (columnHasValue[r]) {
                                columnValues[r] = in.readInt();
                            }
                        }
                    } else if (columnClass == Short.class) {
                        for (int r = 0; r < rowCount; r++) {
                            if (columnHasValue[r]) {
                                columnValues[r] = in.readShort();
                            }
                        }
                    } else if (columnClass == Byte.class) {
                        for (int r = 0; r < rowCount; r++) {
                            if (columnHasValue[r]) {
                                columnValues[r] = in.readByte();
                            }
                        }
                    } else if (columnClass == Boolean.class) {
                        for (int r = 0; r < rowCount; r++) {
                            if (columnHasValue[r]) {
                                columnValues[r] = in.readBoolean();
                            }
                        }
                    } else if (columnClass == BufferedImage.class) {
                        for (int r = 0; r < rowCount; r++) {
                            if (columnHasValue[r]) {
                                // Uses the same cache toggle as writeExternal, decoding each image
                                // from its PNG byte array.
                                final boolean useCache = ImageIO.getUseCache();
                                ImageIO.setUseCache(false);

                                final byte[] data = (byte[]) in.readObject();
                                final ByteArrayInputStream input = new ByteArrayInputStream(data);
                                columnValues[r] = ImageIO.read(input);

                                ImageIO.setUseCache(useCache);
                            }
                        }
                    } else if (Geometry.class.isAssignableFrom(columnClass)) {
                        // A WKB array that fails to parse is printed and leaves that cell null;
                        // reading goes on with the next cell because its bytes were already
                        // consumed.
                        final WKBReader wkbReader = new WKBReader();
                        for (int r = 0; r < rowCount; r++) {
                            if (columnHasValue[r]) {
                                final byte[] data = (byte[]) in.readObject();
                                try {
                                    columnValues[r] = wkbReader.read(data);
                                } catch (final ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        for (int r = 0; r < rowCount; r++) {
                            if (columnHasValue[r]) {
                                columnValues[r] = in.readObject();
                            }
                        }
                    }
                }

                // Fields are replaced only after the whole stream has been read.
                this.rowCount = rowCount;
                this.columnNames = columnNames;
                this.columnClasses = columnClasses;
                this.cells = cells;
            }
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * A cell counts as present exactly when it is non-null; both the presence table and the value
     * passes depend on this.
     */
    private boolean hasValue(final int row, final int column)
    {
        if (cells[column][row] != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parses str with format and requires that the whole string was consumed and a value was
     * returned; otherwise it throws ParseException carrying the position where parsing stopped.
     * For example, the currency format reading "$12abc" stops at index 3, which differs from the
     * length 6, so it throws instead of returning 12.
     */
    private static Object parseValue(final Format format, final String str) throws java.text.ParseException
    {
        final ParsePosition pos = new ParsePosition(0);
        final Object value = format.parseObject(str, pos);
        if (str.length() == pos.getIndex() && value != null) {
            return value;
        } else {
            throw new java.text.ParseException(str, pos.getIndex());
        }
    }

    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast to T is erased at runtime, so t is thrown as it is, checked or not. The
        // RuntimeException return type lets callers write throw rethrow(t), so the compiler sees
        // that branch end.
        throw (T) t;
    }

}
