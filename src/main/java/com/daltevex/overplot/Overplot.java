package com.daltevex.overplot;

import java.awt.Graphics2D;

/**
 * One layer of a plot: draws the objects of a visual layer into an image of the plot's size
 * ({@link #prepare}), which {@link #render} then paints.
 */
public interface Overplot {

    /**
     * Draws the layer's objects again, for a plot of the given pixel size.
     */
    void prepare(int width, int height);

    /**
     * Paints the last prepared image; nothing before the first prepare.
     */
    void render(Graphics2D g);
}
