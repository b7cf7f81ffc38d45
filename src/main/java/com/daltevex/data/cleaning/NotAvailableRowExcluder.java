/*
 * Rejects rows that lack a value in chosen columns. The "and" group rejects a row when all of its
 * listed columns are unavailable, and the "or" group rejects it when any single one is; either
 * group is enough. Availability comes from the row model or from the data model's isAvailable for
 * a row index, depending on which exclude is called.
 */
package com.daltevex.data.cleaning;

import com.daltevex.data.DataModel;
import com.daltevex.data.row.RowModel;

import java.util.Vector;

public class NotAvailableRowExcluder extends AbstractRowExcluder {
    private final DataModel dataModel;
    private final Vector andColumns;
    /**
     * Column indices only; unlike the value-based excluders, these groups carry no values.
     */
    private final Vector orColumns;

    public NotAvailableRowExcluder(DataModel dataModel) {
        this.dataModel = dataModel;
        this.andColumns = new Vector();
        this.orColumns = new Vector();
    }

    public boolean exclude(RowModel rowModel) {
        boolean exclude = false;

        // For example, with "and" columns {A, B}, a row missing only A is not rejected by this
        // group, while a row missing both is.
        if (andColumns.size() > 0) {
            exclude = true;
            for (int i = 0; i < andColumns.size() && exclude; i++) {
                boolean value = !rowModel.isAvailable(((Integer) andColumns.elementAt(i)).intValue());
                exclude &= value;
            }
        }

        // Runs only when the "and" group has not rejected the row, and stops at the first
        // unavailable column.
        for (int i = 0; i < orColumns.size() && !exclude; i++) {
            boolean value = !rowModel.isAvailable(((Integer) orColumns.elementAt(i)).intValue());
            exclude |= value;
        }

        return exclude;
    }

    public boolean exclude(int row) {
        boolean exclude = false;

        if (andColumns.size() > 0) {
            exclude = true;
            for (int i = 0; i < andColumns.size() && exclude; i++) {
                boolean value = !dataModel.isAvailable(row, ((Integer) andColumns.elementAt(i)).intValue());
                exclude &= value;
            }
        }

        for (int i = 0; i < orColumns.size() && !exclude; i++) {
            boolean value = !dataModel.isAvailable(row, ((Integer) orColumns.elementAt(i)).intValue());
            exclude |= value;
        }

        return exclude;
    }

    public void addAnd(Object columnIdentifier) {
        int column = dataModel.getColumnIndex(columnIdentifier);
        // An identifier the data model cannot resolve (-1) is ignored.
        if (column != -1) {
            andColumns.addElement(new Integer(column));
        }
    }

    public void addOr(Object columnIdentifier) {
        int column = dataModel.getColumnIndex(columnIdentifier);
        if (column != -1) {
            orColumns.addElement(new Integer(column));
        }
    }
}
