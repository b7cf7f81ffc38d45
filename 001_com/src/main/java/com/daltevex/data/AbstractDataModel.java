/*
 * Supplies column lookup by name, column views and a text form for table models, built only on the
 * count, name and value accessors each subclass implements. The locale lookup calls the
 * single-name lookup, so a subclass that overrides that one changes both.
 */
package com.daltevex.data;

import com.daltevex.data.column.ColumnView;
import com.daltevex.data.columns.ModelColumnView;
import com.daltevex.resources.BundleCandidates;

import java.util.Enumeration;
import java.util.Locale;

public abstract class AbstractDataModel implements DataTable {

    /**
     * Returns the index of the column with the given name, or -1. String names
     * are compared with surrounding whitespace trimmed.
     */
    @Override
    public int indexOf(Object columnName) {
        // Stays -1 when no column matches; the first match wins, so duplicate names resolve to the
        // lowest index.
        int idx = -1;
        for (int i = 0; i < getColumnCount(); i++) {
            Object name = getColumnName(i);
            if (name != null) {
                // Trimming applies only when both sides are strings, so " a " finds column "a";
                // other names need plain equality.
                if (name instanceof String && columnName instanceof String) {
                    if (((String)name).trim().equals(((String)columnName).trim())) {
                        return i;
                    }
                } else if (name.equals(columnName)) {
                    return i;
                }
            }
        }

        return idx;
    }

    /**
     * Looks up the column name with each locale suffix candidate appended.
     */
    @Override
    public final int indexOf(Object columnName, Locale locale) {
        String baseName = String.valueOf(columnName);
        // Candidates are tried in the enumeration's order and the first suffixed name found wins.
        for (Enumeration e = BundleCandidates.getCandidateNames(locale); e.hasMoreElements();) {
            int idx = indexOf(baseName+((String)e.nextElement()));
            if (idx >= 0) {
                return idx;
            }
        }
        return -1;
    }

    @Override
    public final ColumnView getColumn(int columnIndex) {
        if (columnIndex >= 0) {
            return new ModelColumnView(this, columnIndex);
        } else {
            return null;
        }
    }

    @Override
    public String toString() {
        return getClass().getName()+"[columnCount="+getColumnCount()+",rowCount="+getRowCount()+"]";
    }
}
