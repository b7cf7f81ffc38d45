/*
 * Keeps the panel's axes sized to the component: each resize passes the new width to the x axis
 * and the new height to the y axis.
 */
package com.daltevex.geo.map;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ResizeListener extends ComponentAdapter {

    private DefaultMapPanel panel;

    ResizeListener(DefaultMapPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void componentResized(ComponentEvent arg0) {
        final Dimension dimension = panel.getSize();
        panel.xAxis.setScreenSize(dimension.width);
        panel.yAxis.setScreenSize(dimension.height);
    }

}
