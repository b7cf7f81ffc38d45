/*
 * Drives the input handling of a Swing scatter plot by hand on the event thread. It presses Shift
 * on the plot's canvas, presses the first button at the top-left corner and drags across the view,
 * then counts the selected rows. The plot shows three points over two double columns in a view
 * sized 200 by 200.
 */
package com.daltevex.high_d.scatterplot.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.molap.dataframe.DefaultDataFrame;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class SwingScatterPlotControllerTest {

    /** With Shift held on the focused plot, a drag over all of it selects every row. */
    @Test
    void aDragWithShiftHeldDrawsARubberBandThatSelectsItsRows() throws Exception {
        SwingScatterPlot plot = new SwingScatterPlot(new DefaultDataFrame(new DefaultTableModel(new Object[][]{{1.0, 1.0}, {2.0, 3.0}, {3.0, 2.0}}, new Object[]{"x", "y"}) {
            @Override
            public Class<?> getColumnClass(int column) {
                return Double.class;
            }
        }));
        JLayeredPane view = (JLayeredPane) plot.getView().getNativeComponent();
        // The controller listens to the canvas on the view's default layer.
        JComponent canvas = (JComponent) view.getComponentsInLayer(JLayeredPane.DEFAULT_LAYER)[0];
        // The view is sized first so the drag coordinates fall inside it.
        SwingUtilities.invokeAndWait(() -> view.setSize(200, 200));
        SwingUtilities.invokeAndWait(() -> {
            KeyEvent shift = new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED);
            // The Shift press is passed straight to each key listener of the canvas instead of
            // being dispatched.
            for (KeyListener listener : canvas.getKeyListeners()) {
                listener.keyPressed(shift);
            }
            int band = InputEvent.SHIFT_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK;
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, band, 0, 0, 1, false, MouseEvent.BUTTON1));
            // The loop runs twice, with xy at 5 and then at 199, so the drag ends one pixel inside
            // the 200-pixel view.
            for (int xy = 5; xy < 200; xy += 194) {
                canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0, band, xy, xy, 0, false, MouseEvent.BUTTON1));
            }
            assertEquals(3, plot.getModel().getSelection().getSelectedCount());
        });
    }
}
