package com.daltevex.graphic;

import com.daltevex.color.ColormapModel;

import java.awt.Image;

/**
 * The base interface for a GraphicModel.
 * It combines a color model with a draw model.
 */
public interface GraphicModel {

    void drawPoint(int x, int y, int color);

    void drawRect(int x1, int y1, int x2, int y2, int color);

    void fillRect(int x1, int y1, int x2, int y2, int color);

    void drawHorizontalLine(int x1, int x2, int y, int color);

    void drawVerticalLine(int x, int y1, int y2, int color);

    void drawLine(int x1, int y1, int x2, int y2, int color);

    void drawCircle(int cx, int cy, int radius, int color);

    void drawClippedCircle(int cx, int cy, int radius, int clip_x1, int clip_y1, int clip_x2, int clip_y2, int color);

    void fillCircle(int cx, int cy, int radius, int color);

    void fillClippedCircle(int cx, int cy, int radius, int clip_x1, int clip_y1, int clip_x2, int clip_y2, int color);

    /**
     * Copies raw bytes row by row into the image at (x, y).
     */
    void drawBitmap(byte[] bit_map, int bit_map_width, int bit_map_height, int x, int y);

    void clearImage(int color);


    /**
     * Returns the image to be displayed. Make sure to call newPixels, after
     * this image has been changed.
     *
     * @return The memory image.
     * @see #newPixels
     */
    Image getImage();

    int getWidth();

    int getHeight();

    /**
     * This function has to be called after modifications of the memory image
     * to make the changes visible.
     */
    void newPixels();

    /**
     * The associated color model
     *
     * @return the colormapModel color model
     */
    ColormapModel getColormapModel();

    /**
     * Flushes the image; the model should not be drawn on afterwards.
     */
    void dispose();
}
