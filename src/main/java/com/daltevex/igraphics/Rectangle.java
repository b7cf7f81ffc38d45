package com.daltevex.igraphics;

/**
 * A rectangle in integer screen coordinates.
 */
public class Rectangle extends com.daltevex.geom.Rectangle implements Shape {

    public Rectangle() {
    }

    public Rectangle(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    /**
     * The same area with a non-negative width and height, the origin moved to the smaller corner.
     */
    public Rectangle2D normalize() {
        // For example x 10 with width -4 gives x 6 with width 4.
        return new Rectangle2D.Double(Math.min(x, x + width), Math.min(y, y + height), Math.abs(width), Math.abs(height));
    }

    @Override
    public PathIterator getPathIterator() {
        return Shape.wrap(super.getPathIterator());
    }
}
