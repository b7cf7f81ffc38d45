/*
 * A data frame that copies its values into a column-major array, where values[c][r] is found
 * through the column and row indexes. It is built either from a table model, with integer row keys
 * and column names as keys, or by copying another frame under given row keys, optionally with new
 * column keys. The copy constructor can then pass each column through guessType, which converts
 * text columns in place. Reads with an unknown key give null. setValueAt writes one cell and sends
 * a value-only event for that single row and column.
 */
package com.daltevex.molap.dataframe;

import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.IntegerRangeUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;
import com.daltevex.molap.series.ListSeries;
import com.daltevex.molap.series.Series;

import javax.swing.table.TableModel;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * A data frame that holds its values, column by column. Built as a copy of another frame or of a
 * table model; its values can be changed.
 */
public class DefaultDataFrame<R, C, V> extends AbstractMutableDataFrame<R, C, V> {

    private final UniqueIndex<R> rowIndex;
    private final UniqueIndex<C> columnIndex;
    private final String[] columnNames;
    private final Class<?>[] columnClasses;
    /**
     * Each inner array has one slot per row key, and guessType may replace its entries in place.
     */
    private final Object[][] values; // [column][row]

    public DefaultDataFrame(DataFrame<R, C, V> dataFrame) {
        // Without guessing, each column keeps the class the source reports for it.
        this(dataFrame, false);
    }

    /**
     * @param guessTypes whether columns of text get the type all their values read as (integer,
     *                   decimal, boolean or date as the exporters write it), with the values
     *                   converted; columns of numbers of several classes get Number
     */
    public DefaultDataFrame(DataFrame<R, C, V> dataFrame, boolean guessTypes) {
        // The row keys are collected before the arrays are sized. Guessing runs only after every
        // value is copied, because it rewrites the copied arrays.
        this(copyRows(dataFrame), dataFrame, null);
        if (guessTypes) {
            for (int c = 0; c < values.length; c++) {
                guessType(c);
            }
        }
    }

    /**
     * Rows keyed 0 to n - 1 and columns keyed by the column names of the table model.
     */
    @SuppressWarnings("unchecked")
    public DefaultDataFrame(TableModel tableModel) {
        // Keys run from 0 to rowCount - 1, so a model with no rows gives the range 0 to -1.
        this.rowIndex = (UniqueIndex<R>) new IntegerRangeUniqueIndex(0, tableModel.getRowCount() - 1);
        final List<Object> names = new ArrayList<>();
        for (int c = 0; c < tableModel.getColumnCount(); c++) {
            names.add(tableModel.getColumnName(c));
        }
        // Column names serve both as keys and as display names.
        this.columnIndex = (UniqueIndex<C>) new DefaultUniqueIndex<>(names, false);
        this.columnNames = names.toArray(new String[0]);
        this.columnClasses = new Class<?>[names.size()];
        // Values are copied now, so later changes to the table model are not seen here.
        this.values = new Object[names.size()][tableModel.getRowCount()];
        for (int c = 0; c < names.size(); c++) {
            columnClasses[c] = tableModel.getColumnClass(c);
            for (int r = 0; r < tableModel.getRowCount(); r++) {
                values[c][r] = tableModel.getValueAt(r, c);
            }
        }
    }

    /**
     * Copies the values of a frame under new row keys (one per source row, in order) and, if not
     * null, new column keys (one per source column, in order).
     */
    @SuppressWarnings("unchecked")
    private <R2, C2> DefaultDataFrame(List<R> rows, DataFrame<R2, C2, ?> source, List<C> columnKeys) {
        // Row key i gets address i. Source row r is stored at address r, so the list must hold at
        // least as many keys as the source has rows. Extra keys leave null rows.
        this.rowIndex = new DefaultUniqueIndex<>(rows, false);
        final int columnCount = source.getColumnCount();
        // New keys get their own index. Otherwise the index returned by the source's
        // getColumnIndex is used.
        this.columnIndex = columnKeys != null ? new DefaultUniqueIndex<>(columnKeys, true) : (UniqueIndex<C>) source.getColumnIndex();
        // For example, 3 keys given for a 4-column source throw "3 column keys for 4 columns".
        if (this.columnIndex.getSize() != columnCount) {
            throw new IllegalArgumentException(this.columnIndex.getSize() + " column keys for " + columnCount + " columns");
        }
        this.columnNames = new String[columnCount];
        this.columnClasses = new Class<?>[columnCount];
        this.values = new Object[columnCount][rows.size()];
        for (int c = 0; c < columnCount; c++) {
            final C2 column = source.getColumnKey(c);
            // A new key's name is its String.valueOf, so key 7 is shown as "7".
            columnNames[c] = columnKeys != null ? String.valueOf(columnKeys.get(c)) : source.getColumnName(column);
            columnClasses[c] = source.getColumnClass(column);
            for (int r = 0; r < source.getRowCount(); r++) {
                // Values are read by the source's own row keys in source order. The new keys only
                // rename those addresses.
                values[c][r] = source.getValueAt(source.getRowKey(r), column);
            }
        }
    }

    private static <R> List<R> copyRows(DataFrame<R, ?, ?> dataFrame) {
        final List<R> rows = new ArrayList<>();
        for (R row : dataFrame.rows()) {
            rows.add(row);
        }
        return rows;
    }

    /**
     * A copy of the frame under new row keys and, if not null, new column keys.
     */
    @SuppressWarnings("unchecked")
    static <R, C, V> DefaultDataFrame<R, C, V> copyOf(DataFrame<?, ?, V> source, List<R> rows, List<C> columns) {
        // The source's row type is widened to Object, so the copy can read it by its own keys
        // whatever their type.
        return new DefaultDataFrame<>(rows, (DataFrame<Object, C, V>) source, columns);
    }

    /**
     * Sets one column's class from its non-null values. If every non-blank value is text and all
     * of it reads as integer, decimal, boolean or date (checked in that order), the texts are
     * converted and blanks become null. For example, " 12", "-7" and "" become 12, -7 and null as
     * Integer. "12" with "3.5" becomes Double. Non-text columns only take their common class.
     */
    private void guessType(int c) {
        final Object[] column = values[c];
        boolean text = false;
        boolean integers = true;
        boolean decimals = true;
        boolean booleans = true;
        boolean dates = true;
        // Strict parsing rejects out-of-range fields such as a month of 13 instead of rolling them
        // over.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setLenient(false);
        Class<?> common = null;
        for (Object value : column) {
            if (value == null) {
                continue;
            }
            // The same class is kept. Number subclasses of different kinds widen to Number, and
            // any other mix gives Object.
            common = common == null || common == value.getClass() ? value.getClass()
                    : value instanceof Number && Number.class.isAssignableFrom(common) ? Number.class : Object.class;
            if (common == Object.class) {
                // Mixed columns, including text mixed with numbers, are left as they are.
                return;
            }
            if (!(value instanceof String)) {
                continue;
            }
            final String s = ((String) value).trim();
            if (s.isEmpty()) {
                continue;
            }
            text = true;
            // At most 9 digits keeps every match within Integer's range.
            integers = integers && s.matches("[-+]?\\d{1,9}");
            decimals = decimals && isDecimal(s);
            booleans = booleans && (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false"));
            dates = dates && parseDate(dateFormat, s) != null;
        }
        // With no text, the common class replaces the column's class. A column with only nulls
        // keeps its class.
        if (!text) {
            if (common != null) {
                columnClasses[c] = common;
            }
            return;
        }
        for (int r = 0; r < column.length; r++) {
            // Text was seen only while the common class stayed String, so every non-null value
            // here is a String.
            final String s = column[r] != null ? ((String) column[r]).trim() : "";
            if (integers) {
                // The leading plus is dropped before parsing.
                column[r] = s.isEmpty() ? null : Integer.valueOf(s.startsWith("+") ? s.substring(1) : s);
            } else if (decimals) {
                column[r] = s.isEmpty() ? null : Double.valueOf(s);
            } else if (booleans) {
                column[r] = s.isEmpty() ? null : Boolean.valueOf(s);
            } else if (dates) {
                column[r] = s.isEmpty() ? null : parseDate(dateFormat, s);
            }
        }
        // If no flag held, the values stay unchanged and untrimmed, and the class becomes String.
        columnClasses[c] = integers ? Integer.class : decimals ? Double.class : booleans ? Boolean.class : dates ? Date.class : String.class;
    }

    /**
     * The date counts only if parsing consumed the whole string, so trailing characters after the
     * seconds give null.
     */
    private static Date parseDate(SimpleDateFormat format, String s) {
        final ParsePosition position = new ParsePosition(0);
        final Date date = format.parse(s, position);
        return position.getIndex() == s.length() ? date : null;
    }

    /**
     * Double.parseDouble accepts type suffixes such as "1.5d" or "2f". Those forms are refused
     * here.
     */
    private static boolean isDecimal(String s) {
        try {
            Double.parseDouble(s);
            return !s.endsWith("d") && !s.endsWith("D") && !s.endsWith("f") && !s.endsWith("F");
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public UniqueIndex<R> getRowIndex() {
        return rowIndex;
    }

    @Override
    public UniqueIndex<C> getColumnIndex() {
        return columnIndex;
    }

    @Override
    @SuppressWarnings("unchecked")
    public V getValueAt(R row, C column) {
        final int c = columnIndex.getAddress(column);
        final int r = rowIndex.getAddress(row);
        // A negative address means the key is unknown, and either unknown key gives null.
        return c >= 0 && r >= 0 ? (V) values[c][r] : null;
    }

    @Override
    public void setValueAt(R row, C column, V value) {
        // Both keys must be known, because a negative address fails the array access. Listeners
        // are told only after the write.
        values[columnIndex.getAddress(column)][rowIndex.getAddress(row)] = value;
        notifyDataFrameChanged(new DataFrameEvent<>(Arrays.asList(row), Arrays.asList(column), false));
    }

    @Override
    public String getColumnName(C column) {
        final int c = columnIndex.getAddress(column);
        return c >= 0 ? columnNames[c] : null;
    }

    @Override
    public Class<?> getColumnClass(C column) {
        final int c = columnIndex.getAddress(column);
        return c >= 0 ? columnClasses[c] : null;
    }

    @Override
    public Class<?> getRowClass(R row) {
        // The row class is the runtime class of the key itself.
        return row != null ? row.getClass() : null;
    }

    @Override
    public Series<C, ?> getRow(R row) {
        final List<C> keys = new ArrayList<>();
        final List<Object> rowValues = new ArrayList<>();
        for (C column : columns()) {
            keys.add(column);
            rowValues.add(getValueAt(row, column));
        }
        // The values are collected into a new list in column order when this is called, so later
        // writes are not reflected in it.
        return new ListSeries<>(row, Object.class, keys, rowValues);
    }
}
