package com.daltevex.cartoplot;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.cartoplot.swing.SwingCartoPlot;
import com.daltevex.helper.TableHelper;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class AbstractCartoPlotControllerTest {

    /** With Shift held on the focused map, a drag over all of it selects the rows it shows. */
    @Test
    void aDragWithShiftHeldDrawsARubberBandThatSelectsItsRows() throws Exception {
        SwingCartoPlot plot = new SwingCartoPlot(TableHelper.createRandomCartoTableModel(3, 10, 3)) {
            @Override
            protected CartoPlotController createController(CartoPlotView view) {
                return new AbstractCartoPlotController(view) {
                };
            }
        };
        JLayeredPane view = (JLayeredPane) plot.getView().getNativeComponent();
        // The controller listens to the canvas on the view's modal layer.
        JComponent canvas = (JComponent) view.getComponentsInLayer(JLayeredPane.MODAL_LAYER)[0];
        SwingUtilities.invokeAndWait(() -> {
            view.setSize(640, 480);
            view.doLayout();
        });
        SwingUtilities.invokeAndWait(() -> {
            KeyEvent shift = new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED);
            for (KeyListener listener : canvas.getKeyListeners()) {
                listener.keyPressed(shift);
            }
            int band = InputEvent.SHIFT_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK;
            for (int[] at : new int[][]{{0, 0}, {5, 5}, {639, 479}}) {
                int id = at[0] == 0 ? MouseEvent.MOUSE_PRESSED : MouseEvent.MOUSE_DRAGGED;
                canvas.dispatchEvent(new MouseEvent(canvas, id, 0, band, at[0], at[1], 1, false, MouseEvent.BUTTON1));
            }
            // The press alone takes at most the row under it; the band takes the rows on the map.
            assertTrue(plot.getModel().getSelection().getSelectedCount() > 1);
        });
    }
}
