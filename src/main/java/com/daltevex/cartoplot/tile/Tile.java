package com.daltevex.cartoplot.tile;

import java.awt.image.BufferedImage;

/**
 * A map tile: its place in the tile grid of a zoom level and, once loaded, its image.
 */
public class Tile {

    private final int x;
    private final int y;
    private final int zoom;
    /**
     * Both fields are volatile so a loading thread can publish them to readers.
     */
    private volatile BufferedImage image;
    private volatile boolean loaded;

    public Tile(int x, int y, int zoom) {
        this.x = x;
        this.y = y;
        this.zoom = zoom;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZoom() {
        return zoom;
    }

    /**
     * Whether loading has ended; the image is null when it failed.
     */
    public boolean isLoaded() {
        return loaded;
    }

    public BufferedImage getImage() {
        return image;
    }

    /**
     * The image is written before the flag, so a reader that sees loaded true also sees this
     * image.
     */
    void setImage(BufferedImage image) {
        this.image = image;
        this.loaded = true;
    }
}
