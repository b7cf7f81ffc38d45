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

    @Override
    public PathIterator getPathIterator() {
        return Shape.wrap(super.getPathIterator());
    }
}
