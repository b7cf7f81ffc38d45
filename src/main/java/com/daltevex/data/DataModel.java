package com.daltevex.data;

import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.row.RowModel;

import java.util.Locale;

/**
 * A table of values: rows by columns, each column with a name and a class, cells that may be absent.
 */
public interface DataModel {

    int getRowCount();

    int getColumnCount();

    /**
     * Names are Objects and need not be strings. Callers that turn them into text with toString
     * fail on a null name.
     */
    Object getColumnName(int column);

    Class getColumnClass(int column);

    Object getValueAt(int row, int column);

    boolean isAvailable(int row, int column);

    /**
     * @return the index of the column with the given name, or -1
     */
    int getColumnIndex(Object name);

    /**
     * @return the index of the column named <code>name</code> with the locale's suffix (for example "Title_de"),
     * falling back to the plain name
     */
    int getLocalizedColumnIndex(String name, Locale locale);

    RowModel getRowModel(int row);

    ColumnModel getColumnModel(int column);

    /**
     * @return the key of the column: its name
     */
    default Object getColumnKey(int column) {
        // By default the key and the type are just the name and the class. Override these to tell
        // them apart.
        return getColumnName(column);
    }

    /**
     * @return the type of the column's values
     */
    default Class getColumnType(int column) {
        return getColumnClass(column);
    }
}
