package com.daltevex.treemap.v4.settings.algorithm.tagcloud;

/**
 * Source of a pixel grid for contour tracing: its size and whether each pixel belongs to the
 * shape.
 */
public interface MarchingCubesStrategy {

    /**
     * @return the width in pixels
     */
    int getWidth();

    /**
     * @return the height in pixels
     */
    int getHeight();

    /**
     * Checks if the pixel is part of the graphic.
     * @param x x position of the pixel
     * @param y y position of the pixel
     * @return true if the pixel is part of the graphic, else false.
     */
    boolean pixelIsPart(int x, int y);
}
