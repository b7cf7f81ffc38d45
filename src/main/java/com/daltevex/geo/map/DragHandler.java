/*
 * Zooms the map wherever the mouse is dragged while the first button and shift are held, so the
 * lens follows the pointer.
 */
package com.daltevex.geo.map;

import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class DragHandler extends MouseMotionAdapter {

    private MapPanel panel;

    private MapMouseHandler handler;

    DragHandler(MapMouseHandler mapMouseHandler, MapPanel panel1) {
        this.handler = mapMouseHandler;
        this.panel = panel1;
    }

    @Override
    public final void mouseDragged(MouseEvent e) {
        final MapPanel panel = this.panel;
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK && e.isShiftDown()) {
            final Dimension size = panel.getSize();
            // Drags can leave the component, so the position is clamped into the panel: with a
            // width of 400, x = 430 becomes 399 and x = -5 becomes 0; y is clamped the same way by
            // the height.
            int x = e.getX();
            if (x < 0) {
                x = 0;
            }
            if (x >= size.width) {
                x = size.width - 1;
            }
            int y = e.getY();
            if (y < 0) {
                y = 0;
            }
            if (y >= size.height) {
                y = size.height - 1;
            }
            panel.zoomAt(x, y);
        }
    }

}
