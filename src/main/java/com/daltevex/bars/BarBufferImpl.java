/*
 * Adapts the image line buffer to the bar interface. Each bar is a horizontal run drawn with
 * drawLine, and flush copies the buffered pixels into the image through update. Empty pixels start
 * as the scale's colour 0, so an unset bar looks the same as one drawn with index 0.
 */
package com.daltevex.bars;

import com.daltevex.buffer.ImageLineBuffer;
import com.daltevex.color.ColorModel;
import com.daltevex.color.ColorScale;

import java.awt.Component;

/**
 * A bar buffer over a line buffer whose empty pixels take the scale's first colour.
 */
public class BarBufferImpl extends ImageLineBuffer implements BarBuffer {

    public BarBufferImpl(Component owner, ColorScale colorScale, int width, int height) {
        super(owner, colorScale, width, height, colorScale.getColor(0));
    }

    public int getBarCount() {
        return getWidth();
    }

    public void setBarValue(int from, int to, int row, int colorIndex) {
        drawLine(from, to, row, colorIndex);
    }

    public void setBarValue(int from, int to, int row, ColorModel color) {
        // The colour model is resolved to its colour at draw time, so later changes to the model
        // do not reach pixels already drawn.
        drawLine(from, to, row, color.getColor());
    }

    public void flush() {
        update();
    }
}
