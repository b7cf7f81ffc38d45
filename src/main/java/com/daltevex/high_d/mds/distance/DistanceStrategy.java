package com.daltevex.high_d.mds.distance;

import com.daltevex.molap.dataframe.matrix.Matrix;

/**
 * How far apart two rows of a matrix are.
 */
public interface DistanceStrategy<C> {

    <R> double getDistance(Matrix<R, C> matrix, R row1, R row2);
}
