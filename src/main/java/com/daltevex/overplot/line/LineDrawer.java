package com.daltevex.overplot.line;

/**
 * Generates rasterized lines.
 */
public interface LineDrawer {

    /**
     * Draw the line making a callback for each rasterized pixel.
     */
    void drawLine(
            int xStart,
            int yStart,
            int xEnd,
            int yEnd,
            int wstep,
            int hstep,
            LineVisitor lineVisitor,
            boolean drawFirstPoint);

    /**
     * Receives each rasterized pixel; a pixel may be reported more than once.
     */
    static interface LineVisitor {

        void process(int x, int y);
    }

}
