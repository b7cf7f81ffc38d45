/*
 * Projects each row of a data matrix onto the principal axes of a correlation matrix and stores
 * the first two coordinates in a PCA model as X and Y. The three inputs come from the constructor
 * or setParameters and are read only when the command runs, so they can be replaced before then.
 * createRunCommand returns a command whose single execute call copies the correlations into a
 * PCAMatrix, decomposes it with Jama, reverses the eigenpair order, projects and scales every row,
 * and fires the iterated and finished events.
 */
package com.daltevex.high_d.mds.pca;

import com.daltevex.high_d.mds.AbstractMDSEngine;
import com.daltevex.high_d.mds.MDSEngineEvent;
import com.daltevex.high_d.mds.MDSModel;
import com.daltevex.molap.dataframe.matrix.Matrix;
import com.daltevex.timer.CPExecutor;

import Jama.EigenvalueDecomposition;

public class PCAMDSEngine extends AbstractMDSEngine {

    /**
     * Square matrix whose eigenvectors become the projection axes; its cells are read through its
     * row and column keys in position order.
     */
    private Matrix correlations;

    private PCAModel pcaModel;

    /**
     * Rows to project; column j of a row is paired with component j of each eigenvector.
     */
    private Matrix matrixModel;

    public PCAMDSEngine(final CPExecutor executor) {
        super(executor);
    }

    public PCAMDSEngine(final PCAModel pcaModel, final Matrix matrixModel, final Matrix correlations, final CPExecutor executor) {
        this(executor);
        setParameters(pcaModel, matrixModel, correlations);
    }

    public MDSModel getModel() {
        return pcaModel;
    }

    /**
     * PCA works from the correlations instead of a distance table, so any call throws.
     */
    protected Matrix getDistanceTable() {
        throw new UnsupportedOperationException();
    }

    public void setParameters(final PCAModel pcaModel, final Matrix matrixModel, final Matrix correlations) {
        this.pcaModel = pcaModel;
        this.matrixModel = matrixModel;
        this.correlations = correlations;
    }

    public CPExecutor.Command createRunCommand() {

        return new CPExecutor.Command() {
            public boolean execute() {

                // Convert correlation to PCAMatrix
                PCAMatrix matrix = new PCAMatrix(correlations.getRowCount(), correlations.getColumnCount());
                for (int row = 0; row < correlations.getRowCount(); row++) {
                    for (int column = 0; column < correlations.getColumnCount(); column++) {
                        matrix.set(row, column, correlations.getDouble(correlations.getRowKey(row), correlations.getColumnKey(column)));
                    }
                }

                // Calculate Eigenvalues and Eigenvectors
                EigenvalueDecomposition pca = new EigenvalueDecomposition(matrix);
                double[] eigenvalues = pca.getRealEigenvalues();
                // The eigenvectors are the columns of V; transposed, each row is one axis.
                double[][] eigenvectors = pca.getV().transpose().getArray();

                int n = eigenvalues.length;

                // Walks inward from both ends, so the last eigenpairs Jama reports become axes 0
                // and 1. The swapped eigenvalues are stored as absolute values, which keeps the
                // square root below real.
                for (int i = 0; i < n / 2; i++) {
                    double tmp = eigenvalues[i];
                    eigenvalues[i] = Math.abs(eigenvalues[n - i - 1]);
                    eigenvalues[n - i - 1] = Math.abs(tmp);

                    // Swaps the axes with their eigenvalues, so the loop below uses eigenvectors[i]
                    // as the i-th axis. Row and column count of matrixModel must equal the
                    // correlation size.
                    double[] tmpVector = eigenvectors[i];
                    eigenvectors[i] = eigenvectors[n - i - 1];
                    eigenvectors[n - i - 1] = tmpVector;
                }

                // Transform
                for (int row = 0; row < matrixModel.getRowCount() && isInterrupted() == false; row++) {

                    double x;
                    x = 0;
                    double y;
                    y = 0;

                    // Calculate coordinates in PCA space
                    double[] coords = new double[matrixModel.getColumnCount()];
                    // Each coordinate is the dot product of the row with eigenvector i, divided by
                    // that vector's squared length and scaled by the square root of eigenvalue i.
                    // For example, axis (0.6, 0.8) with eigenvalue 4 maps row (1, 2) to 2.2 / 1 *
                    // 2 = 4.4.
                    for (int i = 0; i < matrixModel.getColumnCount(); i++) {

                        coords[i] = 0;
                        double length = 0;
                        for (int j = 0; j < matrixModel.getColumnCount(); j++) {
                            coords[i] += eigenvectors[i][j] * matrixModel.getDouble(matrixModel.getRowKey(row), matrixModel.getColumnKey(j));
                            length += eigenvectors[i][j] * eigenvectors[i][j];
                        }
                        coords[i] /= length;
                        coords[i] *= Math.sqrt(eigenvalues[i]);
                    }

                    // Only the first two axes are kept, so matrixModel needs at least two columns.
                    pcaModel.setX(row, coords[0]);
                    pcaModel.setY(row, coords[1]);

                }

                notifyEngineIterated(new MDSEngineEvent(PCAMDSEngine.this, 1));
                notifyEngineFinished(new MDSEngineEvent(PCAMDSEngine.this, 1));

                // Returns false after one pass; the Sammon command returns true only while
                // iterations remain.
                return false;
            }
        };
    }
}
