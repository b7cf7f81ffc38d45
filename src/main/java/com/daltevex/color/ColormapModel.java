package com.daltevex.color;

import java.awt.Color;

/**
 * A numbered list of the colours a drawing uses.
 */
public interface ColormapModel {

    /**
     * Valid indices run from 0 to getColorCount() - 1, and handling outside that range is left to
     * implementations.
     */
    int getColorCount();

    Color getColor(int i);

    ColorModel getColorModel(int i);
}
