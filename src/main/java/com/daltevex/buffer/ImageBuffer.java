package com.daltevex.buffer;

import com.daltevex.color.ColorModel;
import com.daltevex.color.ColorModelSet;

import java.awt.Image;

/**
 * An image set pixel by pixel, each pixel a colour of the buffer's colour set (by index) or a
 * colour model of its own. Pixels set go to the buffer first; refresh shows them in the image.
 */
public interface ImageBuffer {

    int getWidth();

    int getHeight();

    ColorModelSet getColorModelSet();

    void setPixel(int x, int y, int colorIndex);

    void setPixel(int x, int y, ColorModel color);

    /**
     * Pixels set since the last refresh are not visible in the image until this is called.
     */
    void refresh();

    Image getImage();

    /**
     * Releases the image; the buffer is not meant to be drawn on afterwards.
     */
    void dispose();
}
