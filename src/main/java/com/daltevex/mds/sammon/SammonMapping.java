package com.daltevex.mds.sammon;

import com.daltevex.data.DataSource;
import com.daltevex.high_d.mds.MDSEngineEvent;
import com.daltevex.high_d.mds.MDSEngineListener;
import com.daltevex.high_d.mds.sammon.SammonMDSEngine;
import com.daltevex.mds.MdsDataset;
import com.daltevex.molap.dataframe.matrix.AbstractMatrix;
import com.daltevex.molap.index.IntegerRangeUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;
import com.daltevex.timer.CPExecutor;

/**
 * Sammon's nonlinear mapping of observations onto the plane, so that the distances of their points
 * follow given distances as closely as can be: it runs High-D's Sammon engine step by step in the
 * computation's thread.
 */
public class SammonMapping extends MdsDataset implements CPExecutor {
    private SammonMDSEngine engine;
    private Command command;

    /**
     * @param layout     the points, one per row of distances
     * @param distances  the distance of each observation from each other one
     * @param iterations the number of steps
     */
    public void configure(DataPointLayout layout, DataSource distances, int iterations) {
        // This class is the engine's executor, so the engine's step command reaches run through
        // scheduleIncremental.
        engine = new SammonMDSEngine(layout, new DistanceMatrix(distances), iterations, this);
        engine.addEngineListener(new MDSEngineListener() {
            public void engineIterated(MDSEngineEvent e) {
                // Each step and the final one report their iteration number as progress.
                fireProgress(e.getIteration());
            }

            public void engineFinished(MDSEngineEvent e) {
                fireProgress(e.getIteration());
            }
        });
    }

    public void run() {
        // The loop needs command to be set by now; only scheduleIncremental sets it.
        engine.startEngine();
        // isStopped is checked before each step, so a stop skips the next one. The loop also ends
        // when the command returns false.
        while (!isStopped() && command.execute()) {
            // each call is one step
        }
    }

    /**
     * Keeps the engine's command for run, which executes it in the computation's thread.
     */
    public Cancelable scheduleIncremental(Command command) {
        this.command = command;
        return new Cancelable() {
            public void cancel() {
                // Cancelling the engine's task stops the whole computation, and isCancelled reads
                // that same stop.
                stop();
            }

            public boolean isCancelled() {
                return isStopped();
            }
        };
    }

    /**
     * Distances as the engine reads them.
     */
    private static final class DistanceMatrix extends AbstractMatrix<Integer, Integer> {
        private final DataSource distances;
        private final UniqueIndex<Integer> index;

        DistanceMatrix(DataSource distances) {
            this.distances = distances;
            // Rows and columns share one index over addresses 0 through row count minus 1, so the
            // distances are read as a square.
            index = new IntegerRangeUniqueIndex(0, distances.getRowCount() - 1);
        }

        public double getDouble(Integer row, Integer column) {
            // An unavailable cell, or a value that is no number, reads as NaN.
            final Object value = distances.isAvailable(row, column) ? distances.getValueAt(row, column) : null;
            return value instanceof Number ? ((Number) value).doubleValue() : Double.NaN;
        }

        public UniqueIndex<Integer> getRowIndex() {
            return index;
        }

        public UniqueIndex<Integer> getColumnIndex() {
            return index;
        }
    }
}
