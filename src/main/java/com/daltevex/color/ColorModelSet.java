package com.daltevex.color;

import java.awt.Color;

/**
 * A numbered set of colours, as a colour scheme offers them.
 */
public interface ColorModelSet {

    int getCount();

    ColorModel getColorModel(int i);

    default int size() {
        return getCount();
    }

    default int getColorCount() {
        return getCount();
    }

    /**
     * The colour at the index, clamped to the set.
     */
    default Color getColor(int i) {
        // Clamps the index, e.g. with 10 colours -3 reads index 0 and 12 reads index 9.
        return getColorModel(Math.max(0, Math.min(getCount() - 1, i))).getColor();
    }
}
