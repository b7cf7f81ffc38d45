/*
 * Zooms the map at the pressed point when the first button is pressed with shift held, clamping
 * the position into the panel first.
 */
package com.daltevex.geo.map;

import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PressHandler extends MouseAdapter {
    private MapPanel panel;
    private MapMouseHandler handler;

    PressHandler(MapMouseHandler mapMouseHandler, MapPanel panel1) {
        this.handler = mapMouseHandler;
        this.panel = panel1;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        final MapPanel panel = this.panel;
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK && e.isShiftDown()) {
            final Dimension size = panel.getSize();
            // Each coordinate is kept between 0 and size minus one before zoomAt is called; for
            // example, y = 300 on a 250-pixel-high panel becomes 249.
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
