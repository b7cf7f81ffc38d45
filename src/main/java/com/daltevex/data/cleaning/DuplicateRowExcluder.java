/*
 * Rejects a row when a row with the same values in the chosen columns has already passed through
 * exclude since the last init. ComparableRowModel wraps a row so that the HashSet compares rows on
 * those columns only. The result depends on call order, because the first occurrence is recorded
 * and kept and each later match is rejected. init must therefore run before each fresh pass over
 * the data.
 */
package com.daltevex.data.cleaning;

import com.daltevex.data.DataModel;
import com.daltevex.data.row.RowModel;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class DuplicateRowExcluder extends AbstractRowExcluder {
    private final Vector andColumns;
    private final DataModel dataModel;
    /**
     * Keys of rows seen since the last init; init replaces the set rather than clearing it.
     */
    private Set seen;

    public DuplicateRowExcluder(DataModel dataModel) {
        this.dataModel = dataModel;
        this.andColumns = new Vector();
        init();
    }

    public void init() {
        seen = new HashSet();
    }

    public boolean exclude(RowModel rm) {
        boolean exclude = false;

        // With no columns registered, no row is rejected and nothing is recorded, and this also
        // keeps hashCode, which reads the first registered column, from running on an empty list.
        if (andColumns.size() > 0) {
            exclude = true;
            for (int i = 0; i < andColumns.size() && exclude; i++) {
                ComparableRowModel comparableRowModel = new ComparableRowModel(rm);
                boolean seenAlready = seen.contains(comparableRowModel);
                if (!seenAlready) {
                    seen.add(comparableRowModel);
                }
                exclude &= seenAlready;
            }
        }

        return exclude;
    }

    public boolean exclude(int row) {
        return exclude(dataModel.getRowModel(row));
    }

    public void addAnd(Object columnIdentifier) {
        int column = dataModel.getColumnIndex(columnIdentifier);
        // An identifier the data model cannot resolve (index -1) is ignored.
        if (column != -1) {
            andColumns.addElement(new Integer(column));
        }
    }

    private class ComparableRowModel {
        private final RowModel rowModel;

        public ComparableRowModel(RowModel rowModel) {
            this.rowModel = rowModel;
        }

        /**
         * Two rows are equal when, in every registered column, both cells are unavailable or both
         * are available and equal. For example, (A, n/a) matches (A, n/a) but not (A, 5).
         */
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ComparableRowModel)) {
                return false;
            }

            final ComparableRowModel comparableRowModel = (ComparableRowModel) o;

            boolean equal = true;
            for (Iterator iterator = andColumns.iterator(); iterator.hasNext() && equal;) {
                final int column = ((Integer) iterator.next()).intValue();
                if (rowModel.isAvailable(column) != comparableRowModel.rowModel.isAvailable(column)) {
                    equal = false;
                } else if (rowModel.isAvailable(column) && comparableRowModel.rowModel.isAvailable(column)) {
                    equal = rowModel.getObject(column).equals(comparableRowModel.rowModel.getObject(column));
                }
            }
            return equal;
        }

        /**
         * Hashes only the first registered column; this stays consistent with equals, because rows
         * equal in all columns are equal in that one. An unavailable cell hashes to 0.
         */
        public int hashCode() {
            final int column = ((Integer) andColumns.elementAt(0)).intValue();
            if (!rowModel.isAvailable(column)) {
                return 0;
            }
            return rowModel.getObject(column).hashCode();
        }
    }
}
