/*
 * Lets the user move the map view's fisheye focus with the mouse: a press or a drag with the first
 * button held, while shift is down, sends the pointer position to setZoomFocus after clamping it
 * into the view.
 */
package com.daltevex.geo.map;

import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class ZoomingMapController {

    public ZoomingMapController(final MapView view) {
        view.addMouseListener(new MouseAdapter() {
	        public void mousePressed(MouseEvent event) {
                zoom(event, view);
            }
        });
        view.addMouseMotionListener(new MouseMotionAdapter() {
	        public void mouseDragged(MouseEvent mouseEvent) {
                zoom(mouseEvent, view);
            }
        });
    }

	private void zoom(MouseEvent event, MapView view) {
        // Both a button-one mask and shift are required, so a plain click or drag leaves the zoom
        // alone.
        if ((event.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK && event.isShiftDown()) {
            final Dimension d = view.getSize();
            int x = event.getX();
            if (x < 0) {
                x = 0;
            }
            // Clamping keeps the focus inside the view even when a drag leaves the component: for
            // a width of 300, x of -5 becomes 0 and x of 320 becomes 299.
            if (x >= d.width) {
                x = d.width-1;
            }

            int y = event.getY();
            if (y < 0) {
                y = 0;
            }
            if (y >= d.height) {
                y = d.height-1;
            }

            view.setZoomFocus(x, y);
        }
    }
}
