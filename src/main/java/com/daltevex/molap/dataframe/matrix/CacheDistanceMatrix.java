/*
 * Takes a snapshot of a square matrix whose rows and columns share one index, keeping only the
 * lower triangle as floats. Memory is about n(n + 1) / 2 floats, and values lose precision to
 * float.
 */
package com.daltevex.molap.dataframe.matrix;

import com.daltevex.molap.index.UniqueIndex;

/**
 * A copy of a symmetric distance matrix, taken once: only one triangle is stored.
 */
public class CacheDistanceMatrix<R> extends AbstractMatrix<R, R> {

    private final UniqueIndex<R> index;
    private final float[][] triangle;

    public CacheDistanceMatrix(Matrix<R, R> matrix) {
        this.index = matrix.getRowIndex();
        final int n = index.getSize();
        this.triangle = new float[n][];
        // Row i holds the entries 0 to i. Only entries with row at or below column order are read
        // from the source, so an asymmetric source contributes only its lower half.
        for (int i = 0; i < n; i++) {
            triangle[i] = new float[i + 1];
            for (int j = 0; j <= i; j++) {
                triangle[i][j] = (float) matrix.getDouble(index.getKey(i), index.getKey(j));
            }
        }
    }

    @Override
    public double getDouble(R row, R column) {
        final int i = index.getAddress(row);
        final int j = index.getAddress(column);
        // The larger address picks the row, so a read at addresses (1, 4) and one at (4, 1) both
        // return triangle[4][1].
        return i >= j ? triangle[i][j] : triangle[j][i];
    }

    @Override
    public UniqueIndex<R> getRowIndex() {
        return index;
    }

    @Override
    public UniqueIndex<R> getColumnIndex() {
        return index;
    }
}
