/*
 * Calls resetPainted and then repaint on the map view for each GeoChangeEvent, which GeoModel
 * fires from setVisible.
 */
package com.daltevex.application.info.scope.v3.geo;

final class RepaintOnFilterListener implements GeoListener {

    final GeoMapView view;

    RepaintOnFilterListener(GeoMapView view) {
        this.view = view;
    }

    /**
     * Listener notification for GeoChangeEvent
     */
    public void onChange(GeoChangeEvent event) {
        view.resetPainted();
        view.repaint();
    }
}
