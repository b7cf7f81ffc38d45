/*
 * Serves a given array of colour models as a ColorScale: its size is the array length and model i
 * is element i.
 */
package com.daltevex.color;

/**
 * A colour scale of the given colours.
 */
public class DefaultColorScale extends ColorScale {

    private final ColorModel[] colors;

    public DefaultColorScale(ColorModel[] colors) {
        this.colors = colors;
    }

    public int size() {
        return colors.length;
    }

    public ColorModel getModel(int i) {
        return colors[i];
    }
}
