/*
 * Computes the distance over the columns where both rows have a value, taking the square root of
 * the summed squared differences.
 */
package com.daltevex.high_d.mds.distance;

import com.daltevex.molap.dataframe.matrix.Matrix;

/**
 * The Euclidean distance over the columns where both rows have a number.
 */
public class EuclideanDistanceStrategy<C> implements DistanceStrategy<C> {

    @Override
    public <R> double getDistance(Matrix<R, C> matrix, R row1, R row2) {
        double sum = 0;
        for (C column : matrix.columns()) {
            // Missing cells add nothing. Rows (1,2) and (4,6) give sqrt(9+16) = 5, and rows that
            // share no column give 0.
            if (matrix.isAvailable(row1, column) && matrix.isAvailable(row2, column)) {
                final double d = matrix.getDouble(row1, column) - matrix.getDouble(row2, column);
                sum += d * d;
            }
        }
        return Math.sqrt(sum);
    }
}
