/*
 * Drives a horizontal range slider with synthetic mouse events sent straight to its listeners, and
 * checks how the interval behind it moves. A thumb drag stops at the limit and keeps its width, a
 * press beside the thumb pages by that width, and a double click resets the range.
 */
package com.daltevex.slider.range;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.interval.SimpleBoundedInterval;
import com.daltevex.slider.BoundedIntervalRangeSliderAdapter;
import com.daltevex.slider.swing.JRangeSlider;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.SwingConstants;

import org.junit.jupiter.api.Test;

class SimpleRangeSliderControllerTest {

    /**
     * A horizontal slider over 0..100 with the range 10..30 selected, on a 200 pixel track.
     */
    private static SimpleBoundedInterval interval;

    private static JRangeSlider createSlider() {
        // Start 10 and extent 20 give the range 10..30 within 0..100.
        interval = new SimpleBoundedInterval(10, 20, 0, 100);
        JRangeSlider slider = new JRangeSlider(new BoundedIntervalRangeSliderAdapter(interval), SwingConstants.HORIZONTAL);
        // Adding the gaps leaves exactly 200 pixels of track, which is 2 pixels per unit.
        slider.setSize(200 + slider.getBeforeTrackGap() + slider.getAfterTrackGap(), 16);
        // The controller is not kept; it acts only through the listeners it adds to the slider.
        new SimpleRangeSliderController(slider);
        return slider;
    }

    private static void mouse(JRangeSlider slider, int id, int x, int clickCount) {
        // y 8 is the middle of the 16 pixel high slider; calling the listeners directly runs each
        // step at once, without a shown window or the event queue.
        MouseEvent e = new MouseEvent(slider, id, 0L, 0, x, 8, clickCount, false, MouseEvent.BUTTON1);
        if (id == MouseEvent.MOUSE_DRAGGED) {
            for (java.awt.event.MouseMotionListener l : slider.getMouseMotionListeners()) {
                l.mouseDragged(e);
            }
        } else {
            for (java.awt.event.MouseListener l : slider.getMouseListeners()) {
                if (id == MouseEvent.MOUSE_PRESSED) {
                    l.mousePressed(e);
                } else if (id == MouseEvent.MOUSE_RELEASED) {
                    l.mouseReleased(e);
                } else {
                    l.mouseClicked(e);
                }
            }
        }
    }

    @Test
    void draggingTheThumbPastTheEndStopsAtTheMaximumAndKeepsTheWidth() {
        JRangeSlider slider = createSlider();
        Rectangle thumb = slider.getThumbBounds();
        int x = thumb.x + thumb.width / 2;

        mouse(slider, MouseEvent.MOUSE_PRESSED, x, 1);
        // 400 pixels on a 200 pixel track for a scale of 100 would move the range by 200.
        mouse(slider, MouseEvent.MOUSE_DRAGGED, x + 400, 1);
        mouse(slider, MouseEvent.MOUSE_RELEASED, x + 400, 1);

        // The range 10..30, pushed right, stops against 100 and keeps its width of 20, so it ends
        // as 80..100.
        assertEquals(80, interval.getStart(), 1e-9);
        assertEquals(100, interval.getEnd(), 1e-9);
    }

    @Test
    void pressingBesideTheThumbPagesByTheRangeWidthAndADoubleClickResets() {
        JRangeSlider slider = createSlider();
        // 50 pixels to the right of the upper thumb lands on the track past the end of the range.
        int right = slider.getMaxBounds().x + slider.getMaxBounds().width + 50;

        mouse(slider, MouseEvent.MOUSE_PRESSED, right, 1);
        mouse(slider, MouseEvent.MOUSE_RELEASED, right, 1);
        // One page moves the range by its own width, so 10..30 becomes 30..50.
        assertEquals(30, interval.getStart(), 1e-9);
        assertEquals(50, interval.getEnd(), 1e-9);

        // A double click sets the range back to the full 0..100.
        mouse(slider, MouseEvent.MOUSE_CLICKED, right, 2);
        assertEquals(0, interval.getStart(), 1e-9);
        assertEquals(100, interval.getEnd(), 1e-9);
    }
}
