package com.daltevex.bars;

import com.daltevex.color.ColorModel;
import com.daltevex.color.ColorScale;

import java.awt.Image;

/**
 * An image of horizontal bars, one per row, each drawn in a colour of the buffer's scale (by
 * index) or in a colour model of its own; flush shows the bars drawn since the last flush.
 */
public interface BarBuffer {

    int getBarCount();

    ColorScale getColorScale();

    /**
     * Draws one bar as a run from from to to in the given row, in the scale's colour at the index.
     */
    void setBarValue(int from, int to, int row, int colorIndex);

    void setBarValue(int from, int to, int row, ColorModel color);

    void flush();

    Image getImage();
}
