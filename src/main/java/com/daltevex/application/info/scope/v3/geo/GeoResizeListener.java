/*
 * On each resize of a GeoPlotView, copies the view's new width and height into its coordinates
 * object and repaints, so the coordinate mapping follows the component size.
 */
package com.daltevex.application.info.scope.v3.geo;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class GeoResizeListener extends ComponentAdapter {

    final GeoPlotView view;

    /**
     * Constructor
     */
    GeoResizeListener(GeoPlotView view) {
        this.view = view;
    }

    /**
     * Set the size of the coordinates and repaint
     */
    @Override
    public void componentResized(ComponentEvent event) {
        Dimension size = view.getSize();

        view.coordinates.setScreenWidth(size.width);
        view.coordinates.setScreenHeight(size.height);
        view.repaint();
    }
}
