/*
 * Computes, in the constructor, the Pearson correlation of every pair of columns of a matrix into
 * a square array, keyed on both sides by the source's column index. getDouble only looks values
 * up. Each pair uses only the rows where both cells have a number, so different pairs may rest on
 * different rows.
 */
package com.daltevex.molap.dataframe.matrix;

import com.daltevex.molap.index.UniqueIndex;

/**
 * The Pearson correlations between the columns of a matrix, over the rows where both have a
 * number; computed once.
 */
public class ColumnCorrelationMatrix<C> extends AbstractMatrix<C, C> {

    private final UniqueIndex<C> columnIndex;
    private final double[][] correlations;

    public <R> ColumnCorrelationMatrix(Matrix<R, C> matrix) {
        this.columnIndex = matrix.getColumnIndex();
        final int n = columnIndex.getSize();
        this.correlations = new double[n][n];
        for (int i = 0; i < n; i++) {
            // j starts at i, so each pair is computed once and mirrored: n(n + 1) / 2 calls. The
            // diagonal is 1 for a column whose values vary, and NaN otherwise.
            for (int j = i; j < n; j++) {
                final double r = correlation(matrix, columnIndex.getKey(i), columnIndex.getKey(j));
                correlations[i][j] = r;
                correlations[j][i] = r;
            }
        }
    }

    private static <R, C> double correlation(Matrix<R, C> matrix, C a, C b) {
        double sa = 0, sb = 0, saa = 0, sbb = 0, sab = 0;
        int n = 0;
        for (R row : matrix.rows()) {
            if (matrix.isAvailable(row, a) && matrix.isAvailable(row, b)) {
                final double x = matrix.getDouble(row, a);
                final double y = matrix.getDouble(row, b);
                sa += x;
                sb += y;
                saa += x * x;
                sbb += y * y;
                sab += x * y;
                n++;
            }
        }
        // Sums of products less their means, times n, give the covariance and the variances. The
        // factors of n cancel in the ratio. For x = 1, 2, 3 and y = 2, 4, 6, covariance 28 - 6 *
        // 12 / 3 = 4 and variances 2 and 8 give 4 / sqrt(16) = 1.
        final double covariance = sab - sa * sb / n;
        final double denominator = Math.sqrt((saa - sa * sa / n) * (sbb - sb * sb / n));
        // With no shared rows, n is 0 and the divisions give NaN, so the comparison fails. A
        // single row or a constant column gives a denominator of 0. Both cases return NaN.
        return denominator > 0 ? covariance / denominator : Double.NaN;
    }

    @Override
    public double getDouble(C row, C column) {
        return correlations[columnIndex.getAddress(row)][columnIndex.getAddress(column)];
    }

    @Override
    public UniqueIndex<C> getRowIndex() {
        return columnIndex;
    }

    @Override
    public UniqueIndex<C> getColumnIndex() {
        return columnIndex;
    }
}
