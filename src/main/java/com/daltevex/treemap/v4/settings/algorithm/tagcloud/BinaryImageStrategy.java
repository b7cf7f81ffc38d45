/*
 * Wraps a raster image so that a pixel counts as part of the graphic when its first band is above
 * zero.
 */
package com.daltevex.treemap.v4.settings.algorithm.tagcloud;

import java.awt.image.BufferedImage;

public class BinaryImageStrategy implements MarchingCubesStrategy {
    private final BufferedImage image;

    public BinaryImageStrategy(BufferedImage image) {
        this.image = image;
        // Runs after the field initializer below, so this band-sized array replaces the
        // one-element default.
        this.pixel = new int[image.getRaster().getNumBands()];
    }

    private int[] pixel = new int[1];

    public int getHeight() {
        return image.getHeight();
    }

    public int getWidth() {
        return image.getWidth();
    }

    public boolean pixelIsPart(int x, int y) {
        image.getRaster().getPixel(x, y, pixel);
        return pixel[0] > 0;
    }
}
