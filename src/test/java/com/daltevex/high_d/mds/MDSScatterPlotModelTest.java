/*
 * Exercises the multidimensional-scaling code two ways. The scatter-plot model runs PCA on a Swing
 * executor and is checked through its axis models. The spring and Sammon engines are stepped by
 * hand through a capturing executor, and the test records the iteration number each event reports.
 */
package com.daltevex.high_d.mds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.swing.SwingExecutor;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.high_d.mds.distance.DistanceMatrix;
import com.daltevex.high_d.mds.distance.EuclideanDistanceStrategy;
import com.daltevex.high_d.mds.sammon.SammonMDSEngine;
import com.daltevex.high_d.mds.sammon.SimpleSammonModel;
import com.daltevex.high_d.mds.spring.FastNeighbouringSamplingSpringMDSEngine;
import com.daltevex.high_d.mds.spring.SimpleSpringModel;
import com.daltevex.high_d.mds.tsne.JavaMatrixOperationsFactory;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.molap.dataframe.matrix.Matrix;
import com.daltevex.molap.dataframe.matrix.NumberDataFrame;
import com.daltevex.timer.CPExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class MDSScatterPlotModelTest {

    /**
     * The third column is a thousand times larger than the others. Projected raw, it alone makes
     * X and Y, so the points fall on one line; projected normalized, the two axes are uncorrelated.
     */
    @Test
    void pcaSpreadsThePointsInTwoDimensionsWhateverTheColumnScales() throws Exception {
        DefaultTableModel table = new DefaultTableModel(new Object[][]{{1.0, 2.0, 3000.0}, {2.0, 1.0, 1000.0}, {3.0, 4.0, 2000.0},
                {4.0, 3.0, 6000.0}, {5.0, 6.0, 4000.0}, {6.0, 5.0, 5000.0}}, new Object[]{"a", "b", "c"}) {
            // Every column is reported as Double, so all three columns are numeric input.
            @Override
            public Class<?> getColumnClass(int columnIndex) {
                return Double.class;
            }
        };
        DefaultDataFrame dataFrame = new DefaultDataFrame(table);
        MDSScatterPlotModel<java.awt.Color, Integer, String> model = new MDSScatterPlotModel<>(dataFrame, SwingFactory.getInstance(),
                (ColorMapFactory) SwingColorMapFactory.getInstance(), JavaMatrixOperationsFactory.getInstance(), new SwingExecutor());
        // Choosing the algorithm and starting happen on the event thread, the same thread used
        // later to read isRunning.
        SwingUtilities.invokeAndWait(() -> {
            model.getAlgorithm().setSelected(MDSScatterPlotModel.Algorithm.PCA);
            model.start();
        });
        AtomicBoolean running = new AtomicBoolean(true);
        // Polls every 100 ms for at most 100 rounds, about ten seconds, reading the flag on the
        // event thread. The loop ends early once the model stops.
        for (int i = 0; i < 100 && running.get(); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> running.set(model.isRunning()));
        }
        assertEquals(false, running.get());

        double sx = 0, sy = 0, sxx = 0, syy = 0, sxy = 0;
        for (int row = 0; row < 6; row++) {
            double x = model.getXAxisModel().getValue(row).doubleValue();
            double y = model.getYAxisModel().getValue(row).doubleValue();
            sx += x;
            sy += y;
            sxx += x * x;
            syy += y * y;
            sxy += x * y;
        }
        // From the running sums over six rows, this is six times the population variance of Y. The
        // next line computes Pearson's correlation of X and Y.
        double varianceY = syy - sy * sy / 6;
        double correlation = (sxy - sx * sy / 6) / Math.sqrt((sxx - sx * sx / 6) * varianceY);
        // A Y spread near zero would mean a one-dimensional projection. A correlation near plus or
        // minus one would mean the points lie on a line.
        assertTrue(varianceY > 1e-3, "no spread on Y: " + varianceY);
        assertTrue(Math.abs(correlation) < 0.1, "X and Y on one line: " + correlation);
    }

    /**
     * The spring and Sammon engines asked for 10 steps run 10, and report them as 0 to 9.
     */
    @Test
    void springAndSammonEnginesRunTheStepsAskedFor() {
        DefaultDataFrame dataFrame = new DefaultDataFrame(new DefaultTableModel(new Object[][]{{1.0, 2.0}, {2.0, 1.0}, {3.0, 4.0}, {4.0, 3.0}},
                new Object[]{"a", "b"}));
        Matrix distances = new DistanceMatrix<>(new NumberDataFrame<>(dataFrame), new EuclideanDistanceStrategy<>());
        // The executor stores the submitted command in this one-slot array instead of running it,
        // so the test drives every step itself. Its Cancelable never reports cancellation.
        CPExecutor.Command[] command = new CPExecutor.Command[1];
        CPExecutor executor = c -> {
            command[0] = c;
            return new CPExecutor.Cancelable() {
                public void cancel() {
                }

                public boolean isCancelled() {
                    return false;
                }
            };
        };
        // Both engines share the distances, the 10-step budget and the capturing executor. Each
        // startEngine overwrites command[0] with that engine's command.
        for (AbstractMDSEngine engine : List.of(new FastNeighbouringSamplingSpringMDSEngine(new SimpleSpringModel(dataFrame), distances, 10, executor),
                new SammonMDSEngine(new SimpleSammonModel(dataFrame), distances, 10, executor))) {
            List<Long> steps = new ArrayList<>();
            engine.addEngineListener(new MDSEngineListener() {
                public void engineIterated(MDSEngineEvent e) {
                    steps.add(e.getIteration());
                }

                public void engineFinished(MDSEngineEvent e) {
                }
            });
            engine.startEngine();
            // Runs the captured command on the test thread until it returns false.
            while (command[0].execute()) {
                // one step a call
            }
            // The engine's simple class name labels a failing assertion.
            assertEquals(List.of(0L, 1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L, 9L), steps, engine.getClass().getSimpleName());
        }
    }
}
