/*
 * Views any data frame as a matrix, reading the frame on each call. Numbers become doubles, and
 * any other value, null included, becomes NaN and so counts as unavailable. Keys and column names
 * are the frame's.
 */
package com.daltevex.molap.dataframe.matrix;

import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.index.UniqueIndex;

/**
 * The numbers of a data frame: a cell that holds no number has none.
 */
public class NumberDataFrame<R, C> extends AbstractMatrix<R, C> {

    private final DataFrame<R, C, ?> dataFrame;

    public NumberDataFrame(DataFrame<R, C, ?> dataFrame) {
        this.dataFrame = dataFrame;
    }

    @Override
    public double getDouble(R row, C column) {
        final Object value = dataFrame.getValueAt(row, column);
        // An Integer 3 reads as 3.0, while the text "3" reads as NaN.
        return value instanceof Number ? ((Number) value).doubleValue() : Double.NaN;
    }

    @Override
    public UniqueIndex<R> getRowIndex() {
        return dataFrame.getRowIndex();
    }

    @Override
    public UniqueIndex<C> getColumnIndex() {
        return dataFrame.getColumnIndex();
    }

    @Override
    public String getColumnName(C column) {
        return dataFrame.getColumnName(column);
    }
}
