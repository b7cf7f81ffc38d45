package com.daltevex.high_d.mds;

import com.daltevex.molap.dataframe.AbstractDataFrame;

/**
 * A layout model that is also a data frame of the positions: rows by position, a column per
 * coordinate, reached through the cell methods of the subclass.
 */
public abstract class AbstractMDSModel extends AbstractDataFrame<Integer, String, Object> implements MDSModel {

    public abstract Object getValueAt(int row, int column);

    public abstract boolean isAvailable(int row, int column);

    /**
     * A row has a position when it has its X and Y.
     */
    @Override
    public boolean isAvailable(int row) {
        // Column addresses 0 and 1 are taken as X and Y.
        return isAvailable(row, 0) && isAvailable(row, 1);
    }

    @Override
    public Object getValueAt(Integer row, String column) {
        // The row key is unboxed, so a null key throws NullPointerException.
        return getValueAt(row.intValue(), getColumnAddress(column));
    }

    @Override
    public Class<?> getColumnClass(String column) {
        // Every coordinate column reports Double, whatever getValueAt returns.
        return Double.class;
    }

    @Override
    public Class<?> getRowClass(Integer row) {
        return Integer.class;
    }
}
