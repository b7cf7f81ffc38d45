package com.daltevex.soom.lens.zoom;

/**
 * Interface for the listener for changes of the zoom mapping.
 */
public interface ZoomListener {

    /**
     * Triggered when the zoom mapping of the zoom strategy has changed.
     *
     * @param event
     */
    void zoomChanged(ZoomEvent event);

}
