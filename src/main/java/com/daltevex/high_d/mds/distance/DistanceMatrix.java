/*
 * Derives a square matrix of row-to-row distances from a source matrix. Each cell is computed
 * through the strategy on every read, and nothing is cached.
 */
package com.daltevex.high_d.mds.distance;

import com.daltevex.molap.dataframe.matrix.AbstractMatrix;
import com.daltevex.molap.dataframe.matrix.Matrix;
import com.daltevex.molap.index.UniqueIndex;

/**
 * The distances between the rows of a matrix, as the strategy measures them.
 */
public class DistanceMatrix<R, C> extends AbstractMatrix<R, R> {

    private final Matrix<R, C> matrix;
    private final DistanceStrategy<C> distanceStrategy;

    public DistanceMatrix(Matrix<R, C> matrix, DistanceStrategy<C> distanceStrategy) {
        this.matrix = matrix;
        this.distanceStrategy = distanceStrategy;
    }

    @Override
    public double getDouble(R row, R column) {
        return distanceStrategy.getDistance(matrix, row, column);
    }

    @Override
    public UniqueIndex<R> getRowIndex() {
        return matrix.getRowIndex();
    }

    @Override
    public UniqueIndex<R> getColumnIndex() {
        // The column index is the source's row index, so a source of 3 rows gives a 3 by 3 matrix.
        return matrix.getRowIndex();
    }
}
