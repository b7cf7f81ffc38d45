/*
 * On each data holder change, takes a fresh drawing from the plot view as the view's viewport,
 * gives it the view's coordinates and repaints.
 */
package com.daltevex.application.info.scope.v3.geo;

final class GeoViewportListener implements GeoDataHolderListener {

    final GeoPlotView view;

    GeoViewportListener(GeoPlotView view) {
        this.view = view;
    }

    /**
     * Listener notification for GeoDataHolder
     */
    public void onChange(GeoDataHolder event) {
        view.viewport = view.plotView.getDrawing();

        view.viewport.setCoordinateSystem(view.coordinates);
        view.repaint();
    }
}
