package com.daltevex.colormap;

/**
 * Told of changes to a colour map.
 */
public interface ColorMapListener {

    void colorMapChanged(ColorMapEvent event);
}
