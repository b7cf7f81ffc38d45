/*
 * Rescales each cell on read from the Min and Max of its column in the given StatMatrix, which
 * must describe this same matrix. Nothing is cached here.
 */
package com.daltevex.molap.dataframe.matrix;

import com.daltevex.molap.index.UniqueIndex;

/**
 * The numbers of a matrix scaled to 0..1 per column, from the column's minimum to its maximum
 * (0 where they are equal).
 */
public class NormalizedMatrix<R, C> extends AbstractMatrix<R, C> {

    private final Matrix<R, C> matrix;
    private final StatMatrix<C> statMatrix;

    public NormalizedMatrix(Matrix<R, C> matrix, StatMatrix<C> statMatrix) {
        this.matrix = matrix;
        this.statMatrix = statMatrix;
    }

    @Override
    public double getDouble(R row, C column) {
        final double min = statMatrix.getDouble(StatMatrix.Stat.Min, column);
        final double range = statMatrix.getDouble(StatMatrix.Stat.Max, column) - min;
        final double v = matrix.getDouble(row, column);
        // With min 10 and max 30, the value 25 gives (25 - 10) / 20 = 0.75. Values outside the
        // stat range fall outside 0..1. When the range is 0 or NaN, a number gives 0 and a missing
        // value stays NaN.
        return range > 0 ? (v - min) / range : Double.isNaN(v) ? v : 0;
    }

    @Override
    public UniqueIndex<R> getRowIndex() {
        return matrix.getRowIndex();
    }

    @Override
    public UniqueIndex<C> getColumnIndex() {
        return matrix.getColumnIndex();
    }

    @Override
    public String getColumnName(C column) {
        return matrix.getColumnName(column);
    }
}
