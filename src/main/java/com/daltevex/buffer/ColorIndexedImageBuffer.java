package com.daltevex.buffer;

import com.daltevex.color.ColorModel;
import com.daltevex.color.ColorModelSet;

import java.awt.Component;

/**
 * An image buffer over a line buffer of the given size, filled with the background colour until
 * set; an index picks a colour of the colour set (clamped to the set).
 */
public class ColorIndexedImageBuffer extends ImageLineBuffer implements ImageBuffer {
    private final ColorModelSet colors;

    public ColorIndexedImageBuffer(Component owner, ColorModelSet colors, int width, int height, ColorModel background) {
        // No colour scale is passed, so the inherited index form of drawLine would throw
        // NullPointerException; setPixel looks indices up in the colour set instead.
        super(owner, null, width, height, background.getColor());
        this.colors = colors;
    }

    public ColorModelSet getColorModelSet() {
        return colors;
    }

    public void setPixel(int x, int y, int colorIndex) {
        // A single pixel is drawn as a run of length one.
        drawLine(x, x, y, colors.getColor(colorIndex));
    }

    public void setPixel(int x, int y, ColorModel color) {
        drawLine(x, x, y, color.getColor());
    }
}
