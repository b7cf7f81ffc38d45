package com.daltevex.color;

import java.awt.Color;

/**
 * Base of the colour map models: the colour is that of the colour model.
 */
public abstract class AbstractColormapModel implements ColormapModel {

    /**
     * Subclasses supply getColorModel, and the colour comes from it without clamping.
     */
    public Color getColor(int i) {
        return getColorModel(i).getColor();
    }
}
