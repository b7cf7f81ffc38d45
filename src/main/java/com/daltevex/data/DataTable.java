package com.daltevex.data;

import com.daltevex.data.column.ColumnView;
import com.daltevex.data.columns.ModelColumnView;

import java.util.Locale;

/**
 * A {@link DataModel} under the names the table callers use. A table answers whether a cell holds a
 * value through any one of isAvailable, hasValue, hasValueAt or isDefined: each of the four defaults
 * to the next, so an implementation overrides at least one of them. Likewise getColumnName and
 * getHeader default to each other.
 */
public interface DataTable extends DataModel {

    /**
     * The four defaults call each other in a ring. A table that overrides none of them recurses
     * until StackOverflowError.
     */
    default boolean isAvailable(int row, int column) {
        return hasValue(row, column);
    }

    default boolean hasValue(int row, int column) {
        return hasValueAt(row, column);
    }

    default boolean hasValueAt(int row, int column) {
        return isDefined(row, column);
    }

    default boolean isDefined(int row, int column) {
        return isAvailable(row, column);
    }

    /**
     * getColumnName and getHeader form the same kind of ring, so one of them must be overridden.
     */
    default Object getColumnName(int column) {
        return getHeader(column);
    }

    default Object getHeader(int column) {
        return getColumnName(column);
    }

    /**
     * @return the index of the column with the given name, or -1
     */
    default int indexOf(Object columnName) {
        return getColumnIndex(columnName);
    }

    /**
     * @return the index of the column named <code>columnName</code> with the locale's suffix, falling back to
     * the plain name, or -1
     */
    default int indexOf(Object columnName, Locale locale) {
        // String.valueOf turns a null name into the text "null" before the lookup.
        return getLocalizedColumnIndex(String.valueOf(columnName), locale);
    }

    default int getColumnIndex(String columnName, Locale locale) {
        return getLocalizedColumnIndex(columnName, locale);
    }

    /**
     * @return a view of the column, or null for a negative index such as the -1 of indexOf
     */
    default ColumnView getColumn(int column) {
        // Only negative indexes are caught here. An index at or past the column count is passed on
        // to the view.
        return column >= 0 ? new ModelColumnView(this, column) : null;
    }

    default ColumnView getColumn2(int column) {
        return getColumn(column);
    }

    default ColumnView getColumnView(int column) {
        return getColumn(column);
    }

    /**
     * size is the number of rows, not columns.
     */
    default int size() {
        return getRowCount();
    }
}
