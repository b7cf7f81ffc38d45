/*
 * Rejects rows whose cells equal given values, using two groups of conditions. The "and" group
 * rejects a row when all of its column-value pairs match, and the "or" group rejects it when any
 * single pair matches. A row is rejected if either group holds. Both exclude methods apply the
 * same test, one to a row model's objects and one to the data model's cells for a row index.
 */
package com.daltevex.data.cleaning;

import com.daltevex.data.DataModel;
import com.daltevex.data.row.RowModel;

import java.util.Vector;

public class EqualRowExcluder extends AbstractRowExcluder {
    private final DataModel dataModel;
    /**
     * Parallel lists: andValues[i] is the value compared with column andColumns[i], and likewise
     * for the "or" lists.
     */
    private final Vector andColumns, andValues;
    private final Vector orColumns, orValues;

    public EqualRowExcluder(DataModel dataModel) {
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
                // null matches only null, and other values are compared with the cell's equals.
                // For example, cell null with value null matches, while cell "x" with value null
                // does not.
                if (cell != null && andValues.elementAt(i) != null) {
                    exclude &= cell.equals(andValues.elementAt(i));
                } else {
                    exclude &= cell == null && andValues.elementAt(i) == null;
                }
            }
        }

        // The "or" pass is skipped once the "and" group has rejected the row, and it stops at the
        // first matching pair.
        for (int i = 0; i < orColumns.size() && !exclude; i++) {
            Object cell = rowModel.getObject(((Integer) orColumns.elementAt(i)).intValue());
            if (cell != null && orValues.elementAt(i) != null) {
                exclude |= cell.equals(orValues.elementAt(i));
            } else {
                exclude |= cell == null && orValues.elementAt(i) == null;
            }
        }

        return exclude;
    }

    /**
     * Applies the same test as the row-model variant but reads cells through getValueAt, so no row
     * model is built.
     */
    public boolean exclude(int row) {
        boolean exclude = false;

        if (andColumns.size() > 0) {
            exclude = true;
            for (int i = 0; i < andColumns.size() && exclude; i++) {
                Object cell = dataModel.getValueAt(row, ((Integer) andColumns.elementAt(i)).intValue());
                if (cell != null && andValues.elementAt(i) != null) {
                    exclude &= cell.equals(andValues.elementAt(i));
                } else {
                    exclude &= cell == null && andValues.elementAt(i) == null;
                }
            }
        }

        for (int i = 0; i < orColumns.size() && !exclude; i++) {
            Object cell = dataModel.getValueAt(row, ((Integer) orColumns.elementAt(i)).intValue());
            if (cell != null && orValues.elementAt(i) != null) {
                exclude |= cell.equals(orValues.elementAt(i));
            } else {
                exclude |= cell == null && orValues.elementAt(i) == null;
            }
        }

        return exclude;
    }

    public void addAnd(Object columnIdentifier, Object value) {
        int column = dataModel.getColumnIndex(columnIdentifier);
        // An unresolved identifier (-1) is dropped together with its value, so the column and
        // value vectors stay aligned.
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
