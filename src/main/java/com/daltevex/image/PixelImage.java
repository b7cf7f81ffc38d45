package com.daltevex.image;

import com.daltevex.color.ColorModel;
import com.daltevex.color.ColorScale;

import java.awt.Image;

/**
 * An image written pixel by pixel, with the colours of a colour scale.
 */
public interface PixelImage {

    int getWidth();

    int getHeight();

    /**
     * The scale setColorIndex takes its colours from.
     */
    ColorScale getColorScale();

    /**
     * Gives the pixel the colour of the scale at that index.
     */
    void setColorIndex(int x, int y, int index);

    /**
     * Takes the colour as given, bypassing the scale.
     */
    void setColor(int x, int y, ColorModel color);

    /**
     * Makes the pixels written so far show in the image.
     */
    void flush();

    /**
     * The image the pixels are written into.
     */
    Image getImage();
}
