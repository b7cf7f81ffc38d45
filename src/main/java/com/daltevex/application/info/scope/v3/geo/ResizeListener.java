/*
 * Keeps the view's x and y counts equal to the panel's width and height each time the panel is
 * resized.
 */
package com.daltevex.application.info.scope.v3.geo;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ResizeListener extends ComponentAdapter {

    private GeoMapPanel panel;

    ResizeListener(final GeoMapPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void componentResized(ComponentEvent e) {
        Dimension dimension = panel.getSize();
        // The counts are only set here, with no repaint; the next paint uses them.
        panel.view.setXCount(dimension.width);
        panel.view.setYCount(dimension.height);
    }


}
