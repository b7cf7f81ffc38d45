/*
 * Runs t-SNE as a stepped command: each execute call does one gradient step on a two-dimensional
 * layout, copies it into the map model and notifies listeners, until 2000 steps have run or the
 * run is interrupted. The first call copies the input matrix into arrays, creates the
 * MatrixOperations helper if absent, and builds the symmetric affinity matrix P through x2p, which
 * binary-searches a per-point kernel precision using Hbeta. Run state lives in the fields of the
 * returned command, so each command is a separate run, while matrixOps is shared by every engine.
 */
package com.daltevex.high_d.mds.tsne;

import com.daltevex.high_d.mds.AbstractMDSEngine;
import com.daltevex.high_d.mds.MDSEngineEvent;
import com.daltevex.high_d.mds.MDSModel;
import com.daltevex.high_d.mds.MutableMDSModel;
import com.daltevex.molap.dataframe.matrix.Matrix;
import com.daltevex.timer.CPExecutor;

public class TSNEMDSEngine extends AbstractMDSEngine {

    /**
     * Static and set only when null, so the first run's factory supplies the helper that every
     * later run of any engine reuses.
     */
    private static MatrixOperations matrixOps;

    private final MutableMDSModel mapModel;
    private final Matrix matrixModel;
    private final MatrixOperationsFactory matrixOperationsFactory;

    public TSNEMDSEngine(final MutableMDSModel mapModel, final Matrix matrixModel, MatrixOperationsFactory matrixOperationsFactory, CPExecutor executor) {
        super(executor);
        this.mapModel = mapModel;
        this.matrixModel = matrixModel;
        this.matrixOperationsFactory = matrixOperationsFactory;
    }

    public MDSModel getModel() {
        return mapModel;
    }

    protected Matrix getDistanceTable() {
        throw new UnsupportedOperationException();
    }

    public CPExecutor.Command createRunCommand() {
        return new CPExecutor.Command() {

            // -1 means not yet initialised; otherwise it counts finished steps.
            int progress = -1;

            final double perplexity = 20d;
            double[][] values;
            int n;
            double[][] y;
            double[][] dY;
            double[][] iY;
            double[][] gains;
            double[][] p;

            // Gains never drop below min_gain; eta is the step size multiplied into every update.
            final double min_gain = 0.01;
            final int eta = 500;
            final double final_momentum = 0.8;
            final double initial_momentum = 0.5;
            double momentum = 0.5;


            public boolean execute() {
                if (progress < 0) {
                    if (matrixOps == null) {
                        matrixOps = matrixOperationsFactory.createMatrixOperations();
                    }

                    // Snapshot of the input taken once, through row and column keys, so later
                    // edits to matrixModel do not reach this run.
                    values = new double[matrixModel.getRowCount()][matrixModel.getColumnCount()];
                    for (int row = 0; row < matrixModel.getRowCount(); row++) {
                        for (int column = 0; column < matrixModel.getColumnCount(); column++) {
                            values[row][column] = matrixModel.getDouble(matrixModel.getRowKey(row), matrixModel.getColumnKey(column));
                        }
                    }
                }

                return tsne(values, 2, perplexity, 2000);
            }


            private boolean tsne(final double[][] x, final int no_dims, final double perplexity, final int max_iter) {

                // Initialize variables
                if (progress < 0) {
                    n = x.length;

                    y = matrixOps.rnorm(n, no_dims);
                    dY = matrixOps.fillMatrix(n, no_dims, 0d);
                    iY = matrixOps.fillMatrix(n, no_dims, 0d);
                    gains = matrixOps.fillMatrix(n, no_dims, 1d);


                    // Compute P-values
                    p = x2p(x, 1e-5, perplexity).p;
                    // P plus its transpose, divided by its total so it sums to 1, then scaled by 4
                    // until step 100; the 1e-12 floor keeps every entry positive.
                    p = matrixOps.plus(p, matrixOps.transpose(p));
                    p = matrixOps.scalarDivide(p, matrixOps.sum(p));
                    p = matrixOps.scalarMult(p, 4d);
                    p = matrixOps.maximum(p, 1e-12);
                }

                // The first call moves progress from -1 to 0; after that it advances only after
                // each step, so it rises by 1 per call.
                if (progress < 0) progress++;


                // Each true return is one step; when max_iter steps are done or the run is
                // interrupted, control falls through to the finishing code below.
                if (progress < max_iter && !isInterrupted()) {

                    // Compute pairwise affinities
                    double[][] sum_Y = matrixOps.transpose(matrixOps.sum(matrixOps.square(y), 1));
                    // num[i][j] = 1 / (1 + |yi - yj|²), built from |yi|² + |yj|² - 2 yi·yj; for yi
                    // = (0,0) and yj = (1,1) that is 1 / 3.
                    double[][] num = matrixOps.scalarInverse(matrixOps.scalarPlus(matrixOps.addRowVector(matrixOps.transpose(matrixOps.addRowVector(
                                    matrixOps.scalarMult(matrixOps.times(y, matrixOps.transpose(y)), -2), sum_Y)), sum_Y), 1));

                    // Zeroing the diagonal removes each point's affinity to itself before Q is
                    // normalised.
                    matrixOps.assignAtIndex(num, matrixOps.range(n), matrixOps.range(n), 0d);
                    double[][] Q = matrixOps.scalarDivide(num, matrixOps.sum(num));
                    Q = matrixOps.maximum(Q, 1e-12);

                    // Compute gradient
                    double[][] L = matrixOps.scalarMultiply(matrixOps.minus(p, Q), num);

                    // Row i of dY is 4 Σj L[i][j](yi - yj), written as (diag of the row sums of L
                    // minus L) times y.
                    dY = matrixOps.scalarMult(matrixOps.times(matrixOps.minus(matrixOps.diag(matrixOps.sum(L, 1)), L), y), 4);


                    // Update gains
                    if (progress < 20) {
                        momentum = initial_momentum;
                    } else {
                        momentum = final_momentum;
                    }

                    // Per cell, when dY > 0 and iY > 0 disagree the gain grows by 0.2, otherwise
                    // it shrinks to 80%; a gain of 1 becomes 1.2 or 0.8.
                    gains = matrixOps.plus(
                            matrixOps.scalarMultiply(matrixOps.scalarPlus(gains, 0.2), matrixOps.abs(matrixOps.negate(matrixOps.equal(matrixOps.biggerThan(dY, 0d), matrixOps.biggerThan(iY, 0d))))),
                            matrixOps.scalarMultiply(matrixOps.scalarMult(gains, 0.8), matrixOps.abs(matrixOps.equal(matrixOps.biggerThan(dY, 0d), matrixOps.biggerThan(iY, 0d)))));
                    matrixOps.assignAllLessThan(gains, min_gain, min_gain);

                    // Perform gradient update
                    iY = matrixOps.minus(matrixOps.scalarMult(iY, momentum), matrixOps.scalarMult(matrixOps.scalarMultiply(gains, dY), eta));
                    y = matrixOps.plus(y, iY);


                    // Center solution at the origin
                    y = matrixOps.minus(y, matrixOps.tile(matrixOps.mean(y, 0), n, 1));


                    // Stop lying about P
                    if (progress == 100) {
                        // Removes the factor of 4 applied during setup, so later steps fit the
                        // plain normalised P.
                        p = matrixOps.scalarDivide(p, 4);
                    }

                    // Coordinates are pushed after every step so listeners see the layout change;
                    // rows follow the input row order.
                    for (int i = 0; i < y.length; i++) {
                        double[] doubles = y[i];
                        mapModel.setX(i, doubles[0]);
                        mapModel.setY(i, doubles[1]);
                    }
                    notifyEngineIterated(new MDSEngineEvent(TSNEMDSEngine.this, (progress)));
                    progress++;

                    return true;
                }

                // Reached once steps run out or on interruption, and again on any later call; both
                // events report max_iter even when the run stopped early.
                for (int i = 0; i < y.length; i++) {
                    double[] doubles = y[i];
                    mapModel.setX(i, doubles[0]);
                    mapModel.setY(i, doubles[1]);
                }
                notifyEngineIterated(new MDSEngineEvent(TSNEMDSEngine.this, (max_iter)));

                notifyEngineFinished(new MDSEngineEvent(TSNEMDSEngine.this, (max_iter)));
                return false;
            }
        };
    }

    /**
     * Performs a binary search to get P-values in such a way that each
     * conditional Gaussian has the same perplexity.
     */
    private PerplexityResult x2p(final double[][] x, final double tol, final double perplexity) {

        // Initialize some variables
        int n = x.length;

        // Squared Euclidean distances d[i][j] = |xi|² + |xj|² - 2 xi·xj; for xi = (1,0) and xj =
        // (0,1) that gives 1 + 1 - 0 = 2.
        double[][] sum_X = matrixOps.sum(matrixOps.square(x), 1);
        double[][] times = matrixOps.scalarMult(matrixOps.times(x, matrixOps.transpose(x)), -2);
        double[][] prodSum = matrixOps.addColumnVector(matrixOps.transpose(times), sum_X);
        double[][] d = matrixOps.addRowVector(prodSum, matrixOps.transpose(sum_X));

        double[][] p = matrixOps.fillMatrix(n, n, 0);
        // Every precision starts at 1; row 0 of an n-by-n ones matrix gives an array of length n.
        double[] beta = matrixOps.fillMatrix(n, n, 1)[0];
        // Target entropy in nats: perplexity 20 gives about 3.0.
        double logU = Math.log(perplexity);

        // Loop over all datapoints
        for (int i = 0; i < n; i++) {

            // Compute the Gaussian kernel and entropy for the current precision
            double betamin = Double.NEGATIVE_INFINITY;
            // Bounds stay infinite until the search overshoots each way, so beta first doubles or
            // halves and only then bisects.
            double betamax = Double.POSITIVE_INFINITY;

            // Row i of d without its own column, as a 1 × (n-1) row.
            double[][] di = matrixOps.getValuesFromRow(d, i, matrixOps.concatenate(matrixOps.range(0, i), matrixOps.range(i + 1, n)));

            PerplexityResult hbeta = Hbeta(di, beta[i]);
            double H = hbeta.h;
            double[][] thisP = hbeta.p;

            // Evaluate whether the perplexity is within tolerance
            double Hdiff = H - logU;
            int tries = 0;
            // Stops within tol of the target or after 50 tries; the last P is kept even if it
            // never came within tol.
            while (Math.abs(Hdiff) > tol && tries < 50) {

                // If not, increase or decrease precision
                if (Hdiff > 0) {
                    // Entropy too high means the kernel is too wide, so precision rises: from 1 it
                    // goes to 2, then 4, until a too-low entropy sets betamax and the search
                    // halves the gap.
                    betamin = beta[i];
                    if (Double.isInfinite(betamax)) {
                        beta[i] = beta[i] * 2.0;
                    } else {
                        beta[i] = (beta[i] + betamax) / 2;
                    }
                } else {
                    betamax = beta[i];
                    if (Double.isInfinite(betamin)) {
                        beta[i] = beta[i] / 2;
                    } else {
                        beta[i] = (beta[i] + betamin) / 2;
                    }
                }

                // Recompute the values
                hbeta = Hbeta(di, beta[i]);
                H = hbeta.h;
                thisP = hbeta.p;
                Hdiff = H - logU;
                tries++;
            }

            // Set the final row of P
            matrixOps.assignValuesToRow(p, i, matrixOps.concatenate(matrixOps.range(0, i), matrixOps.range(i + 1, n)), thisP[0]);
        }

        PerplexityResult r = new PerplexityResult();
        r.p = p;
        r.beta = beta;
        return r;
    }

    /**
     * Computes the normalized Gaussian kernel and its entropy for the given precision.
     */
    private PerplexityResult Hbeta(final double[][] d, final double beta) {


        double[][] P = matrixOps.exp(matrixOps.scalarMult(matrixOps.scalarMult(d, beta), -1));

        double sumP = matrixOps.sum(P);
        // Entropy of the normalised kernel, -Σ pj log pj, rewritten as log S + beta Σ dj·Pj / S
        // with S the sum of P.
        double H = Math.log(sumP) + beta * matrixOps.sum(matrixOps.scalarMultiply(d, P)) / sumP;
        P = matrixOps.scalarDivide(P, sumP);
        PerplexityResult r = new PerplexityResult();
        r.h = H;
        r.p = P;
        return r;
    }

    /**
     * x2p fills p and beta; Hbeta fills p for one row and its entropy h.
     */
    static class PerplexityResult {
        double[][] p;
        double[] beta;
        double h;
    }
}
