package com.daltevex.overplot;

/**
 * Draws one object of a visual layer.
 */
public interface Drawing<O> {

    /**
     * Draws only through g; the overplot decides what a drawn pixel means.
     */
    void draw(Graphics g, O object);
}
