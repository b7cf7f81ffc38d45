/*
 * Implements the lookup and view methods of a table on top of the cell accessors that subclasses
 * provide, so a subclass only has to supply counts, names, classes, values and availability.
 * Column lookups scan the names in order. The row and column views read through to this model on
 * each call rather than copying it.
 */
package com.daltevex.data;

import com.daltevex.data.column.AbstractColumnModel;
import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.row.DataModelRowModel;
import com.daltevex.data.row.RowModel;

import java.util.Locale;

/**
 * Name lookup, row and column views on top of the cell accessors that subclasses provide.
 */
public abstract class AbstractDataModel implements DataTable {

    public int getColumnIndex(Object name) {
        for (int column = 0; column < getColumnCount(); column++) {
            Object columnName = getColumnName(column);
            // Null names never match, and the first equal name wins when names repeat; no match
            // gives -1.
            if (columnName != null && columnName.equals(name)) {
                return column;
            }
        }
        return -1;
    }

    public int getLocalizedColumnIndex(String name, Locale locale) {
        if (locale != null) {
            // For Locale.GERMANY and "Title" this tries "Title_de_DE", then "Title_de", then plain
            // "Title" below.
            String[] suffixes = {"_" + locale, "_" + locale.getLanguage()};
            for (String suffix : suffixes) {
                int index = getColumnIndex(name + suffix);
                if (index >= 0) {
                    return index;
                }
            }
        }
        return getColumnIndex(name);
    }

    public RowModel getRowModel(int row) {
        return new DataModelRowModel(this, row);
    }

    public ColumnModel getColumnModel(final int column) {
        // Each call builds a new view that reads from this model, so later changes to the data
        // show through it.
        return new AbstractColumnModel() {
            public Object getName() {
                return getColumnName(column);
            }

            public Class getMembership() {
                return getColumnClass(column);
            }

            public Object getObject(int index) {
                return getValueAt(index, column);
            }

            public boolean isAvailable(int index) {
                return AbstractDataModel.this.isAvailable(index, column);
            }

            public int getRowCount() {
                return AbstractDataModel.this.getRowCount();
            }
        };
    }

    public String toString() {
        return getClass().getName() + "[columnCount=" + getColumnCount() + ",rowCount=" + getRowCount() + "]";
    }
}
