package com.daltevex.igraphics;

/**
 * An image of ARGB pixels of the platform the drawing runs on.
 */
public interface CPImage {

    /**
     * Whether each pixel's sample takes an element of its own in the pixel array, rather than one
     * int holding all four ARGB bytes.
     */
    boolean isOneSamplePerArrayElement();

    /**
     * The image's own array of ARGB pixels, row by row, or null when it has none to hand out.
     */
    int[] getDirectIntBuffer();

    /**
     * Writes a block of ARGB pixels, row by row.
     */
    void setPixels(int x, int y, int width, int height, int[] pixels);
}
