/*
 * Runs Sammon-style iterative scaling, moving the 2D points of a mutable model so their pairwise
 * distances approach those in a distance table. setParameters, or the four-argument constructor,
 * must run before createRunCommand, because the returned command sizes its buffers from the
 * model's row count when it is built. The command is then executed repeatedly. The first call
 * scatters the points, and each call within the iteration count performs one step and returns
 * true. The call after the last step, or after an interrupt, fires the finished event and returns
 * false.
 */
package com.daltevex.high_d.mds.sammon;

import com.daltevex.high_d.mds.AbstractMDSEngine;
import com.daltevex.high_d.mds.MDSEngineEvent;
import com.daltevex.high_d.mds.MDSModel;
import com.daltevex.high_d.mds.MutableMDSModel;
import com.daltevex.molap.dataframe.matrix.Matrix;
import com.daltevex.timer.CPExecutor;

import java.util.Random;

public final class SammonMDSEngine extends AbstractMDSEngine {

    private Matrix _dist;
    private MutableMDSModel sammonModel;
    private Random _rand;
    /**
     * Step factor: on each axis a point moves 0.2 times its first-order sum divided by the
     * absolute second-order sum.
     */
    private static double MAGIC = 0.2;

    private int length;

    public SammonMDSEngine(final CPExecutor executor) {
        super(executor);
    }

    /**
     * Create a new projection computation
     *
     * @param sammonModel The model receiving the projected coordinates
     * @param d           The distance table
     * @param length      The number of iterations
     * @param executor    The executor running the computation
     */
    public SammonMDSEngine(MutableMDSModel sammonModel, Matrix d, int length, CPExecutor executor) {
        this(executor);
        setParameters(sammonModel, d, length);
    }

    public MDSModel getModel() {
        return sammonModel;
    }

    protected Matrix getDistanceTable() {
        return _dist;
    }

    public void setParameters(MutableMDSModel sammonModel, Matrix d, int length) {
        this.sammonModel = sammonModel;

        _dist = d;
        // Reseeded on every setParameters call, so the next command to scatter gives the same
        // start for a given row count.
        _rand = new Random(123);
        setLength(length);
    }

    public void setLength(int length) {
        this.length = length;
    }

    public CPExecutor.Command createRunCommand() {
        return new CPExecutor.Command() {

            int progress = -1;

            // Fixed when the command is built; the buffers hold each point's next position until
            // every point of the step is computed.
            int noc = sammonModel.getRowCount();
            double[] xu = new double[noc];
            double[] yu = new double[noc];

            public boolean execute() {

                if (progress < 0) {
                    for (int iv = 0; iv < sammonModel.getRowCount(); iv++) {
                        // Overwrites any existing layout with the same formulas as the sammon
                        // model's constructor: X is a random remainder in (-1, 1) and Y rises with
                        // the row number.
                        final double x = (_rand.nextInt() % sammonModel.getRowCount()) / (double) sammonModel.getRowCount();
                        final double y = ((double) iv) / sammonModel.getRowCount();
                        sammonModel.setX(iv, x);
                        sammonModel.setY(iv, y);
                    }
                }
                // Moves the -1 start marker to 0 before the first step; each step adds one.
                if (progress < 0) progress++;

                if (progress < length && isInterrupted() == false) {

                    final int rowCount = sammonModel.getRowCount();
                    // Positions are read from the model while the new ones go to xu and yu, so
                    // every point in a step uses the previous step's layout and the order of jv
                    // does not matter.
                    for (int jv = 0; jv < rowCount; jv++) {
                        double e1y = 0.0;
                        double e2x = 0.0;
                        double e2y = 0.0;
                        double e1x = 0.0;

                        // The distance table is read by row position, so it must cover at least
                        // rowCount by rowCount cells.
                        for (int kv = 0; kv < rowCount; kv++) {
                            if (jv != kv && _dist.isAvailable(kv, jv)) {
                                final double dt = _dist.getDouble(kv, jv);
                                if (!Double.isNaN(dt)) {
                                    if (dt > 0) {
                                        final double xd = sammonModel.getX(jv)
                                                - sammonModel.getX(kv);
                                        final double yd = sammonModel.getY(jv)
                                                - sammonModel.getY(kv);
                                        double dpj = Math.sqrt(xd * xd + yd * yd);
                                        if (dpj == 0.0) {
                                            // Coincident points would otherwise divide by zero in
                                            // dq/dr and dq/dpj.
                                            dpj = 0.0000000001;
                                        }
                                        final double dq = dt - dpj;
                                        final double dr = dt * dpj;
                                        // Example: with jv at (0, 0), kv at (3, 4) and target 10,
                                        // we get dpj 5, dq 5, dr 50, e1x -0.3 and e2x 0.028. So x
                                        // moves by 0.2 * -0.3 / 0.028, about -2.14, away from kv
                                        // because the pair is closer than its target.
                                        e1x += xd * dq / dr;
                                        e1y += yd * dq / dr;
                                        e2x += (dq - (xd * xd * (1 + dq / dpj)) / dpj) / dr;
                                        e2y += (dq - (yd * yd * (1 + dq / dpj)) / dpj) / dr;
                                    } else {
                                        // Zero or negative target distances are skipped and
                                        // reported again on every step.
                                        System.err.println("Identical entry " + kv + ", " + jv + ": " + dt);
                                    }
                                } else {
                                    System.err.println("Unknown distance comparing " + jv + " and " + kv);
                                }
                            }
                        }

                        // When e2x is 0, for instance because no pair contributed, the point keeps
                        // its x.
                        if (e2x != 0) {
                            xu[jv] = sammonModel.getX(jv) + MAGIC * e1x / Math.abs(e2x);
                        } else {
                            xu[jv] = sammonModel.getX(jv);
                        }
                        if (e2y != 0) {
                            yu[jv] = sammonModel.getY(jv) + MAGIC * e1y / Math.abs(e2y);
                        } else {
                            yu[jv] = sammonModel.getY(jv);
                        }
                    }

                    double x;
                    double y;
                    // center the data
                    int n = 0;
                    double xx = 0;
                    double yy = 0;
                    for (int jv = 0; jv < rowCount; jv++) {
                        x = xu[jv];
                        y = yu[jv];
                        if (!Double.isNaN(x) && !Double.isNaN(y) && !Double.isInfinite(x) && !Double.isInfinite(y)) {
                            xx += x;
                            yy += y;
                            n++;
                        }
                    }
                    // Only finite updates enter the mean. If none is finite, n is 0, the mean
                    // becomes NaN, and the loop below writes nothing.
                    xx /= n;
                    yy /= n;
                    for (int jv = 0; jv < rowCount; jv++) {

                        x = xu[jv] - xx;
                        y = yu[jv] - yy;
                        // A point whose update is NaN or infinite keeps its previous, uncentered
                        // position.
                        if (!Double.isNaN(x) && !Double.isNaN(y) && !Double.isInfinite(x) && !Double.isInfinite(y)) {
                            sammonModel.setX(jv, x);
                            sammonModel.setY(jv, y);
                        }
                    }

                    // Reports the index of the step just done, starting at 0.
                    notifyEngineIterated(new MDSEngineEvent(SammonMDSEngine.this, progress));
                    progress++;
                    return true;
                } else {
                    // Carries length even when an interrupt ended the run early.
                    notifyEngineFinished(new MDSEngineEvent(SammonMDSEngine.this, length));
                    return false;
                }
            }
        };
    }
}
