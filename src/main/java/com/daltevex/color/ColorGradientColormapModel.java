/*
 * Adapts a Palette to the colormap model by looking each index up in the palette and casting its
 * native color to an AWT Color. getColorModel wraps that color in a new RGBColorModel on every
 * call, with alpha forced to 255.
 */
package com.daltevex.color;

import com.daltevex.palette.Palette;

import java.awt.Color;

public class ColorGradientColormapModel extends AbstractColormapModel {

    private final Palette palette;

    public ColorGradientColormapModel(Palette palette) {
        this.palette = palette;
    }

    @Override
    public int getColorCount() {
        return palette.getColorCount();
    }

    @Override
    public Color getColor(int i) {
        return (Color) palette.getColor(i).getNativeColor();
    }

    @Override
    public ColorModel getColorModel(int i) {
        return new RGBColorModel((Color) palette.getColor(i).getNativeColor());
    }

}
