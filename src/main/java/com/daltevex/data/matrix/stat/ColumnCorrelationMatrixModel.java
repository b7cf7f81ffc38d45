/*
 * Computes, once at construction, the Pearson correlation of every pair of columns of dataset and
 * serves the results as a square, symmetric matrix. Its rows and its columns both stand for the
 * dataset's columns. The dataset stays referenced after construction because column names are read
 * from it.
 */
package com.daltevex.data.matrix.stat;

import com.daltevex.data.matrix.AbstractMatrixModel;
import com.daltevex.data.matrix.MatrixModel;

/**
 * The square matrix of Pearson correlations between the columns of a dataset. Each pair of columns uses
 * the rows where both are available; a pair with fewer than two such rows or without variance gives NaN.
 * The correlations are computed once, at construction.
 */
public final class ColumnCorrelationMatrixModel extends AbstractMatrixModel {

    private final double[][] correlations;
    private final MatrixModel dataset;

    public ColumnCorrelationMatrixModel(MatrixModel dataset) {
        this.dataset = dataset;
        int columns = dataset.getColumnCount();
        correlations = new double[columns][columns];
        // The inner loop starts at a, so each unordered pair, the diagonal included, is computed
        // once and written to both cells; 4 columns take 10 calls.
        for (int a = 0; a < columns; a++) {
            for (int b = a; b < columns; b++) {
                double r = correlation(a, b);
                correlations[a][b] = r;
                correlations[b][a] = r;
            }
        }
    }

    /**
     * Makes two passes over the rows where both columns are available: the first gets the means,
     * the second sums the centred products. For a = 1,2,3 and b = 2,4,6 the means are 2 and 4, the
     * covariance 4 and the variances 2 and 8, so r = 4 / sqrt(16) = 1.
     */
    private double correlation(int a, int b) {
        int n = 0;
        double sumA = 0, sumB = 0;
        for (int row = 0; row < dataset.getRowCount(); row++) {
            if (dataset.isAvailable(row, a) && dataset.isAvailable(row, b)) {
                sumA += dataset.getDouble(row, a);
                sumB += dataset.getDouble(row, b);
                n++;
            }
        }
        if (n < 2) {
            return Double.NaN;
        }
        double meanA = sumA / n, meanB = sumB / n;
        double covariance = 0, varianceA = 0, varianceB = 0;
        for (int row = 0; row < dataset.getRowCount(); row++) {
            if (dataset.isAvailable(row, a) && dataset.isAvailable(row, b)) {
                double da = dataset.getDouble(row, a) - meanA;
                double db = dataset.getDouble(row, b) - meanB;
                covariance += da * db;
                varianceA += da * da;
                varianceB += db * db;
            }
        }
        // A constant column would divide by zero, so such a pair is NaN, and so is a constant
        // column's own diagonal cell.
        if (varianceA == 0 || varianceB == 0) {
            return Double.NaN;
        }
        return covariance / Math.sqrt(varianceA * varianceB);
    }

    public double getDouble(int row, int column) {
        return correlations[row][column];
    }

    public Object getColumnName(int column) {
        return dataset.getColumnName(column);
    }

    public int getRowCount() {
        return correlations.length;
    }

    public int getColumnCount() {
        return correlations.length;
    }
}
