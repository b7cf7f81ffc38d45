package com.daltevex.application.info.scope.v3.geo;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Adjust the viewport to the new size of the GeoMapView after a resize event.
 */
final class ViewportResizeListener extends ComponentAdapter {

    final GeoMapView view;

    ViewportResizeListener(GeoMapView view) {
        this.view = view;
    }

    /**
     * When the dimension of the component is changed it sets the viewport
     *
     * @param event the resize event
     */
    @Override
    public void componentResized(ComponentEvent event) {
        // The component's current size is read rather than the event, so the viewport always
        // matches the view.
        Dimension newSize = view.getSize();

        // Viewport width and height are taken in pixels, the same units as getSize.
        view.viewport.setScreenWidth(newSize.width);
        view.viewport.setScreenHeight(newSize.height);
    }
}
