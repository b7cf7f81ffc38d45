package com.daltevex.color;

import java.awt.Color;

/**
 * A {@link ColorScale} provides an ordered list of colors.
 */
public abstract class ColorScale {

    /**
     * Returns the number of colors.
     *
     * @return number of colors.
     */
    public abstract int size();

    /**
     * The number of colours: the size of the scale.
     */
    public int getColorCount() {
        return size();
    }

    /**
     * Returns the i-th color.
     *
     * @param i index.
     * @return color at index i.
     */

    public Color getColor(int i) {
        // Indices below zero are clamped to the first color. This and the next clamp call back
        // into getColor, so size() must be at least 1 for them to settle.
        if (i < 0) {
            return getFirstColor();
        }

        // Indices at or beyond size() are clamped to the last color, so callers may ask one step
        // past either end.
        if (i >= size()) {
            return getLastColor();
        }

        // A null model gives a null color rather than an exception.
        return getModel(i) == null ? null : getModel(i).getColor();
    }

    /**
     * Returns the model of the i-th color.
     *
     * @param i index.
     * @return ColorModel at index i.
     */
    public abstract ColorModel getModel(int i);

    /**
     * Returns the first color.
     *
     * @return first color.
     */
    public Color getFirstColor() {
        return getColor(0);
    }

    /**
     * Returns the last color.
     *
     * @return last color.
     */
    public Color getLastColor() {
        return getColor(size() - 1);
    }
}
