/*
 * Base for matrices that define each cell only through getDouble, where NaN means the cell has no
 * number. isAvailable and getValueAt are both derived from that, and every column reports Double.
 */
package com.daltevex.molap.dataframe.matrix;

import com.daltevex.molap.dataframe.AbstractDataFrame;
import com.daltevex.molap.dataframe.DataFrame;

/**
 * A matrix whose values are its doubles, or null where a cell has none.
 */
public abstract class AbstractMatrix<R, C> extends AbstractDataFrame<R, C, Number> implements Matrix<R, C> {

    @Override
    public boolean isAvailable(R row, C column) {
        return !Double.isNaN(getDouble(row, column));
    }

    @Override
    public Number getValueAt(R row, C column) {
        return isAvailable(row, column) ? getDouble(row, column) : null;
    }

    @Override
    public Class<?> getColumnClass(C column) {
        return Double.class;
    }

    @Override
    public Class<?> getRowClass(R row) {
        // The row class is the runtime class of the key, or null for a null key.
        return row != null ? row.getClass() : null;
    }
}
