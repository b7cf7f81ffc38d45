/*
 * Rejects rows whose cells are strictly smaller than given values. The "and" group rejects a row
 * only when all of its column-value pairs hold, and the "or" group rejects it when any single pair
 * holds; a row is rejected if either group holds. Each comparison uses the cell's own compareTo,
 * so each value must be a type the cell's class can compare against. Both exclude methods share
 * this test, one reading a row model and one reading the data model by row index.
 */
package com.daltevex.data.cleaning;

import com.daltevex.data.DataModel;
import com.daltevex.data.row.RowModel;

import java.util.Vector;

public class SmallerRowExcluder extends AbstractRowExcluder {
    private final DataModel dataModel;
    /**
     * Parallel lists: the value at index i is the upper bound for the column at index i.
     */
    private final Vector andColumns, andValues;
    private final Vector orColumns, orValues;

    public SmallerRowExcluder(DataModel dataModel) {
        this.dataModel = dataModel;
        this.andColumns = new Vector();
        this.andValues = new Vector();
        this.orColumns = new Vector();
        this.orValues = new Vector();
    }

    public boolean exclude(RowModel rowModel) {
        boolean exclude = false;

        // An empty "and" group leaves exclude false, so on its own it never rejects a row.
        if (andColumns.size() > 0) {
            exclude = true;
            for (int i = 0; i < andColumns.size() && exclude; i++) {
                Object cell = rowModel.getObject(((Integer) andColumns.elementAt(i)).intValue());
                // A null or non-Comparable cell is not below its value, so it stops the "and"
                // group rejecting the row.
                if (cell != null && andValues.elementAt(i) != null && Comparable.class.isAssignableFrom(cell.getClass())) {
                    // The comparison is strict. For example, cell 3 against value 5 gives
                    // compareTo < 0 and holds, while cell 5 against 5 does not.
                    exclude &= ((Comparable) cell).compareTo(andValues.elementAt(i)) < 0;
                } else {
                    exclude = false;
                }
            }
        }

        // In the "or" group, a null or non-Comparable cell, or a null value, is skipped rather
        // than counted. The loop stops at the first pair that holds, or never runs if the "and"
        // group already rejected the row.
        for (int i = 0; i < orColumns.size() && !exclude; i++) {
            Object cell = rowModel.getObject(((Integer) orColumns.elementAt(i)).intValue());
            if (cell != null && orValues.elementAt(i) != null && Comparable.class.isAssignableFrom(cell.getClass())) {
                exclude |= ((Comparable) cell).compareTo(orValues.elementAt(i)) < 0;
            }
        }

        return exclude;
    }

    /**
     * Applies the same test as the row-model variant but reads cells from the data model with
     * getValueAt.
     */
    public boolean exclude(int row) {
        boolean exclude = false;

        if (andColumns.size() > 0) {
            exclude = true;
            for (int i = 0; i < andColumns.size() && exclude; i++) {
                Object cell = dataModel.getValueAt(row, ((Integer) andColumns.elementAt(i)).intValue());
                if (cell != null && andValues.elementAt(i) != null && Comparable.class.isAssignableFrom(cell.getClass())) {
                    exclude &= ((Comparable) cell).compareTo(andValues.elementAt(i)) < 0;
                } else {
                    exclude = false;
                }
            }
        }

        for (int i = 0; i < orColumns.size() && !exclude; i++) {
            Object cell = dataModel.getValueAt(row, ((Integer) orColumns.elementAt(i)).intValue());
            if (cell != null && orValues.elementAt(i) != null && Comparable.class.isAssignableFrom(cell.getClass())) {
                exclude |= ((Comparable) cell).compareTo(orValues.elementAt(i)) < 0;
            }
        }

        return exclude;
    }

    public void addAnd(Object columnIdentifier, Object value) {
        int column = dataModel.getColumnIndex(columnIdentifier);
        // An unresolved identifier (-1) is dropped together with its value, keeping the column and
        // value vectors aligned.
        if (column != -1) {
            andColumns.addElement(new Integer(column));
            andValues.addElement(value);
        }
    }

    public void addOr(Object columnIdentifier, Object value) {
        int column = dataModel.getColumnIndex(columnIdentifier);
        if (column != -1) {
            orColumns.addElement(new Integer(column));
            orValues.addElement(value);
        }
    }
}
