package com.daltevex.colormapping;

/**
 * Listener interface for color mapping change events.
 */
public interface ColorMappingListener<E, Column> {

    /**
     * Called when the active state, the color column selection, the current color map, or the color map of the active column changed.
     */
    public void colorMappingChanged();
}
