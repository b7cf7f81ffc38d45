/*
 * Adapts a colormap scale to the ColorScale API by delegating size and color lookups to it,
 * casting each native color to an AWT Color.
 */
package com.daltevex.color;

import java.awt.Color;

/**
 * Adapts a color scale model to a {@link ColorScale}.
 */
public final class ModelColorScale extends ColorScale {

    private final com.daltevex.colormap.ColorScale model;

    public ModelColorScale(final com.daltevex.colormap.ColorScale model) {
        this.model = model;
    }

    @Override
    public final int size() {
        return model.size();
    }

    @Override
    public final Color getColor(final int i) {
        // Unlike the inherited method, indexes outside 0 to size() - 1 are not clamped here but
        // passed straight to the wrapped model.
        return (Color) model.getColor(i).getNativeColor();
    }

    @Override
    public final ColorModel getModel(final int index) {
        // Each call builds a new RGBColorModel from the native color.
        return new RGBColorModel((Color) model.getColor(index).getNativeColor());
    }
}
