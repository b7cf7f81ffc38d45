/*
 * Fixed-size matrix of doubles held in an array, with row and column keys equal to their
 * positions. Cells start as NaN and stay unavailable until setDouble writes them.
 */
package com.daltevex.molap.dataframe.matrix;

import com.daltevex.molap.index.IntegerRangeUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;

import java.util.Arrays;

/**
 * A matrix of doubles held in an array, rows and columns keyed by their position; cells start
 * without a number.
 */
public class SimpleMutableMatrix extends AbstractMatrix<Integer, Integer> {

    private final double[][] values;
    /**
     * The column count is kept apart from the array because, with zero rows, the array has no row
     * to give its width.
     */
    private final int columnCount;

    public SimpleMutableMatrix(int rowCount, int columnCount) {
        this.values = new double[rowCount][columnCount];
        this.columnCount = columnCount;
        for (double[] row : values) {
            Arrays.fill(row, Double.NaN);
        }
    }

    @Override
    public double getDouble(Integer row, Integer column) {
        // The keys are used directly as array indexes. A key out of range throws
        // ArrayIndexOutOfBoundsException, and a null key fails on unboxing.
        return values[row][column];
    }

    public void setDouble(int row, int column, double value) {
        // Writing NaN makes the cell unavailable again.
        values[row][column] = value;
    }

    @Override
    public UniqueIndex<Integer> getRowIndex() {
        // A new index over 0 to rowCount - 1 is built on each call.
        return new IntegerRangeUniqueIndex(0, values.length - 1);
    }

    @Override
    public UniqueIndex<Integer> getColumnIndex() {
        return new IntegerRangeUniqueIndex(0, columnCount - 1);
    }
}
