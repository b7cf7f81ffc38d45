/*
 * Runs the PCA engine on two perfectly correlated columns. A latch waits up to ten seconds for the
 * finish event, because the engine is started on the event thread and finishes apart from the test
 * thread. The projected coordinates are then read from the model the engine wrote into.
 */
package com.daltevex.high_d.mds.pca;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.crossplatform.swing.SwingExecutor;
import com.daltevex.high_d.mds.MDSEngineEvent;
import com.daltevex.high_d.mds.MDSEngineListener;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.molap.dataframe.matrix.ColumnCorrelationMatrix;
import com.daltevex.molap.dataframe.matrix.Matrix;
import com.daltevex.molap.dataframe.matrix.NumberDataFrame;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class PCAMDSEngineTest {

    /**
     * Two fully correlated columns (y = 2x): all the variance lies on the first principal axis, so
     * each row lands at x + y on X (up to the axis' sign) and at 0 on Y.
     */
    @Test
    void projectsTheRowsOntoTheFirstTwoPrincipalAxes() throws Exception {
        DefaultTableModel table = new DefaultTableModel(new Object[][]{{1.0, 2.0}, {2.0, 4.0}, {3.0, 6.0}, {4.0, 8.0}}, new Object[]{"x", "y"}) {
            @Override
            public Class<?> getColumnClass(int columnIndex) {
                return Double.class;
            }
        };
        DefaultDataFrame dataFrame = new DefaultDataFrame(table);
        Matrix matrix = new NumberDataFrame(dataFrame);
        SimplePCAModel model = new SimplePCAModel(dataFrame);
        // The engine gets the numeric matrix and the column correlation matrix built from it, and
        // writes X and Y into the model.
        PCAMDSEngine engine = new PCAMDSEngine(model, matrix, new ColumnCorrelationMatrix(matrix), new SwingExecutor());
        CountDownLatch finished = new CountDownLatch(1);
        engine.addEngineListener(new MDSEngineListener() {
            public void engineIterated(MDSEngineEvent event) {
            }

            public void engineFinished(MDSEngineEvent event) {
                finished.countDown();
            }
        });

        SwingUtilities.invokeAndWait(engine::startEngine);

        assertEquals(true, finished.await(10, TimeUnit.SECONDS));
        for (int row = 0; row < 4; row++) {
            // Row 2 has x = 3 and y = 6, so it lands at 9 on X, which is 3 * (2 + 1). Math.abs
            // removes the axis' sign.
            assertEquals(3.0 * (row + 1), Math.abs(model.getX(row)), 1e-9);
            assertEquals(0.0, model.getY(row), 1e-6);
        }
    }
}
