/*
 * Calls resetPainted and then repaint on the map view for each data holder change, which GeoModel
 * fires from both of its color setters.
 */
package com.daltevex.application.info.scope.v3.geo;

final class RepaintOnDataHolderListener implements GeoDataHolderListener {

    final GeoMapView view;

    RepaintOnDataHolderListener(GeoMapView view) {
        this.view = view;
    }

    /**
     * Listener notification for GeoDataHolder
     */
    public void onChange(GeoDataHolder dataHolder) {
        view.resetPainted();
        view.repaint();
    }
}
