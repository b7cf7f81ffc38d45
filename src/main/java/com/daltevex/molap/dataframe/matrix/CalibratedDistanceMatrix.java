package com.daltevex.molap.dataframe.matrix;

import com.daltevex.molap.index.UniqueIndex;

/**
 * The distances of a matrix scaled so that their mean over the pairs of the first rows (at most
 * the given sample size) is the given target distance.
 */
public class CalibratedDistanceMatrix<R> extends AbstractMatrix<R, R> {

    private final Matrix<R, R> matrix;
    private final double factor;

    public CalibratedDistanceMatrix(Matrix<R, R> matrix, double targetDistance, int sampleSize) {
        this.matrix = matrix;
        final UniqueIndex<R> index = matrix.getRowIndex();
        // A sample size of 0 or less gives no pairs and so a factor of 1.
        final int n = Math.min(sampleSize, index.getSize());
        double sum = 0;
        int count = 0;
        for (int i = 0; i < n; i++) {
            // Starting at i + 1 visits each unordered pair once and skips the diagonal: 4 rows
            // give 6 pairs.
            for (int j = i + 1; j < n; j++) {
                if (matrix.isAvailable(index.getKey(i), index.getKey(j))) {
                    sum += matrix.getDouble(index.getKey(i), index.getKey(j));
                    count++;
                }
            }
        }
        // With no pairs or a zero sum the factor stays 1, avoiding a division by zero. A mean of 2
        // with a target of 1 gives 0.5.
        this.factor = count > 0 && sum > 0 ? targetDistance / (sum / count) : 1;
    }

    @Override
    public double getDouble(R row, R column) {
        // Every cell is scaled, not just those in the sample; NaN stays NaN.
        return matrix.getDouble(row, column) * factor;
    }

    @Override
    public UniqueIndex<R> getRowIndex() {
        return matrix.getRowIndex();
    }

    @Override
    public UniqueIndex<R> getColumnIndex() {
        return matrix.getColumnIndex();
    }
}
