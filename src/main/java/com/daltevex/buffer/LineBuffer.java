package com.daltevex.buffer;

import com.daltevex.color.ColorScale;

import java.awt.Color;
import java.awt.Image;

/**
 * An image drawn in horizontal runs of one colour, each a colour of the buffer's scale (by index)
 * or a colour of its own. Drawing goes to the buffer first; update (or refresh) shows it in the
 * image.
 */
public interface LineBuffer {

    int getWidth();

    ColorScale getColorScale();

    /** Fills the pixels x1 to x2 of row y with the scale's colour at the index. */
    void drawLine(int x1, int x2, int y, int colorIndex);

    /**
     * Fills the pixels x1 to x2 of row y with the given colour.
     */
    void drawLine(int x1, int x2, int y, Color color);

    /**
     * Copies what was drawn into the image returned by getImage.
     */
    void update();

    void refresh();

    Image getImage();

    /**
     * Releases the image; drawing afterwards is not expected to show.
     */
    void dispose();
}
