/*
 * Extends the base graphic model with drawing methods, and a clear, that take a color object
 * instead of a colormap index.
 */
package com.daltevex.graphic;

import com.daltevex.color.ColorModel;

/**
 * A draw model for direct colors (RGB).
 */
public interface DirectGraphicModel extends GraphicModel {

    void drawPoint(int x, int y, ColorModel color);

    /**
     * x2 and y2 are the opposite corner; the Java 2D implementations turn them into a size as x2 -
     * x1 and y2 - y1.
     */
    void drawRect(int x1, int y1, int x2, int y2, ColorModel color);

    void fillRect(int x1, int y1, int x2, int y2, ColorModel color);

    void drawHorizontalLine(int x1, int x2, int y, ColorModel color);

    void drawVerticalLine(int x, int y1, int y2, ColorModel color);

    void drawLine(int x1, int y1, int x2, int y2, ColorModel color);

    void drawCircle(int cx, int cy, int radius, ColorModel color);

    void drawClippedCircle(int cx, int cy, int radius, int clip_x1, int clip_y1, int clip_x2, int clip_y2, ColorModel color);

    void fillCircle(int cx, int cy, int radius, ColorModel color);

    void fillClippedCircle(int cx, int cy, int radius, int clip_x1, int clip_y1, int clip_x2, int clip_y2, ColorModel color);

    void clearImage(ColorModel color);
}
