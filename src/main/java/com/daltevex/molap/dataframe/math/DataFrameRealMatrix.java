/*
 * Adapts a data frame to Commons Math's RealMatrix so that its numbers can be used in linear
 * algebra. Dimensions and entries are read from the frame on each call, and row and column
 * positions are turned into keys through getRowKey and getColumnKey. Writes are refused, while
 * copy and createMatrix give ordinary array-backed matrices.
 */
package com.daltevex.molap.dataframe.math;

import com.daltevex.molap.dataframe.DataFrame;

import org.apache.commons.math3.exception.MathUnsupportedOperationException;
import org.apache.commons.math3.linear.AbstractRealMatrix;
import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;

/**
 * A read-only matrix view of the numbers of a data frame: it follows the data frame's changes. A
 * cell without a number reads as NaN.
 */
public class DataFrameRealMatrix<R, C> extends AbstractRealMatrix {

    private final DataFrame<R, C, ?> dataFrame;

    public DataFrameRealMatrix(DataFrame<R, C, ?> dataFrame) {
        this.dataFrame = dataFrame;
    }

    @Override
    public int getRowDimension() {
        return dataFrame.getRowCount();
    }

    @Override
    public int getColumnDimension() {
        return dataFrame.getColumnCount();
    }

    @Override
    public double getEntry(int row, int column) {
        // The position is mapped to the frame's key first, because the frame is read by key, not
        // by position.
        final Object value = dataFrame.getValueAt(dataFrame.getRowKey(row), dataFrame.getColumnKey(column));
        return value instanceof Number ? ((Number) value).doubleValue() : Double.NaN;
    }

    @Override
    public void setEntry(int row, int column, double value) {
        // Throwing here makes any in-place change through the RealMatrix API fail.
        throw new MathUnsupportedOperationException();
    }

    @Override
    public RealMatrix createMatrix(int rowDimension, int columnDimension) {
        return new Array2DRowRealMatrix(rowDimension, columnDimension);
    }

    @Override
    public RealMatrix copy() {
        // getData builds a new array from every entry, so the copy can take ownership of it
        // without copying again (false). Later changes to the frame do not reach the copy.
        return new Array2DRowRealMatrix(getData(), false);
    }
}
