package com.daltevex.data.matrix.vector;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import com.daltevex.data.matrix.MatrixModel;
import com.daltevex.data.matrix.stat.ColumnCorrelationMatrixModel;

/**
 * The Principal Component (PCA) Analysis of the columns of a MatrixModel.
 * For an nxp data matrix X with n as the number of records and p as the
 * number of attributes, the PCA model consists of p variable vectors and
 * p vectors for each un-centered principle component.
 */
public class PCAVectorModel extends AbstractVectorModel {
    private MatrixModel matrixModel;
    private double[][] eigenvectors;
    private double[] eigenvalues;
    /**
     * Index into the reordered arrays, so 0 selects the largest eigenvalue.
     */
    private int component;
    private Object name;

    /**
     * Creates a new PCAVectorModel.
     *
     * @param matrixModel nxp data matrix, n is the number of records and p is the
     *                    number of attributes
     */
    public PCAVectorModel(MatrixModel matrixModel) {
        this("PCA", matrixModel);
    }

    /**
     * Creates a new PCAVectorModel.
     *
     * @param name        the name of this <code>VectorModel</code>
     * @param matrixModel nxp data matrix, n is the number of records and p is the
     *                    number of attributes
     */
    public PCAVectorModel(Object name, MatrixModel matrixModel) {
        this(name, matrixModel, new ColumnCorrelationMatrixModel(matrixModel), 0);
    }

    /**
     * Creates a new PCAVectorModel.
     *
     * @param name        the name of this <code>VectorModel</code>
     * @param matrixModel nxp data matrix, n is the number of records and p is the
     *                    number of attributes
     * @param component   the component index
     */
    public PCAVectorModel(Object name, MatrixModel matrixModel, int component) {
        this(name, matrixModel, new ColumnCorrelationMatrixModel(matrixModel), component);
    }

    /**
     * Creates a new PCAVectorModel.
     *
     * @param name                the name of this <code>VectorModel</code>
     * @param matrixModel         nxp data matrix, n is the number of records and p is the
     *                            number of attributes
     * @param columnCorrelationMatrixModel correlation matrix of matrix
     * @param component           the component index
     */
    public PCAVectorModel(Object name, MatrixModel matrixModel, MatrixModel columnCorrelationMatrixModel, int component) {
        this.matrixModel = matrixModel;
        this.component = component;

        this.name = name;

        Matrix jamaMatrix = new Matrix(columnCorrelationMatrixModel.getRowCount(), columnCorrelationMatrixModel.getColumnCount());
        for (int row = 0; row < columnCorrelationMatrixModel.getRowCount(); row++) {
            for (int column = 0; column < columnCorrelationMatrixModel.getColumnCount(); column++) {
                jamaMatrix.set(row, column, columnCorrelationMatrixModel.getDouble(row, column));
            }
        }
        EigenvalueDecomposition pca = new EigenvalueDecomposition(jamaMatrix);

        // Real parts only. For a symmetric input Jama returns them in ascending order, which the
        // loop below reverses.
        eigenvalues = pca.getRealEigenvalues();
        eigenvectors = pca.getV().transpose().getArray();
        // reverse the order so that the largest eigenvalue comes first
        int n = eigenvalues.length;
        // Swaps index i with n-i-1. For n = 5 it swaps 0/4 and 1/3 and leaves 2 in place.
        for (int i = 0; i < n / 2; i++) {
            double tmp = eigenvalues[i];
            // Magnitudes are stored because getDouble takes their square root.
            eigenvalues[i] = Math.abs(eigenvalues[n - i - 1]);
            eigenvalues[n - i - 1] = Math.abs(tmp);
            // Whole rows of the transposed V array (one eigenvector each) move with their
            // eigenvalue, so index i stays paired in both arrays.
            double[] tmp1 = eigenvectors[i];
            eigenvectors[i] = eigenvectors[n - i - 1];
            eigenvectors[n - i - 1] = tmp1;
        }
    }

    /**
     * Projects record index onto eigenvectors[component], scaled by the square root of its
     * eigenvalue. The data is not centered first. With weights {0.6, 0.8}, record {1, 2} and
     * eigenvalue 4: (0.6 + 1.6) / 1.0 * 2 = 4.4.
     */
    public double getDouble(int index) {
        double value = 0;
        double length = 0;
        for (int j = 0; j < matrixModel.getColumnCount(); j++) {
            value += eigenvectors[component][j] * matrixModel.getDouble(index, j);
            length += eigenvectors[component][j] * eigenvectors[component][j];
        }
        // Divides by the squared length, not the length, which is 1 for a unit-length vector.
        // All-zero weights give 0/0, which is NaN.
        value /= length;
        value *= Math.sqrt(eigenvalues[component]);

        return value;
    }

    public Object getName() {
        return name;
    }

    public int getRowCount() {
        return matrixModel.getRowCount();
    }
}
