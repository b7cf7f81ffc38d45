/*
 * A double-precision rectangle whose bounds, intersection and union all come back as this
 * package's Double, built from the base class's results. Segment crossing is decided by AWT's
 * rectangle test.
 */
package com.daltevex.igraphics;

/**
 * A rectangle in double coordinates.
 */
public abstract class Rectangle2D extends com.daltevex.geom.Rectangle2D implements Shape {

    @Override
    public Rectangle2D getBounds2D() {
        return copy(this);
    }

    @Override
    public Rectangle2D createIntersection(com.daltevex.geom.Rectangle2D r) {
        return copy(super.createIntersection(r));
    }

    @Override
    public Rectangle2D createUnion(com.daltevex.geom.Rectangle2D r) {
        return copy(super.createUnion(r));
    }

    /**
     * Converts any base-package rectangle into a new Double, which lets the three overrides narrow
     * their return type. It also means getBounds2D hands back a fresh copy rather than this.
     */
    private static Rectangle2D copy(com.daltevex.geom.Rectangle2D r) {
        return new Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    @Override
    public PathIterator getPathIterator() {
        return Shape.wrap(super.getPathIterator());
    }

    /**
     * Whether the segment from (x1, y1) to (x2, y2) crosses this rectangle.
     */
    public boolean intersectsLine(double x1, double y1, double x2, double y2) {
        // A temporary AWT rectangle is built from the current bounds on each call, and AWT's test
        // decides.
        return new java.awt.geom.Rectangle2D.Double(getX(), getY(), getWidth(), getHeight()).intersectsLine(x1, y1, x2, y2);
    }

    public static class Double extends Rectangle2D {
        public double x;
        public double y;
        public double width;
        public double height;

        public Double() {
        }

        /**
         * Goes through setRect, so a subclass that overrides setRect also sees the values given at
         * construction.
         */
        public Double(double x, double y, double w, double h) {
            setRect(x, y, w, h);
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }

        public void setRect(double x, double y, double w, double h) {
            this.x = x;
            this.y = y;
            this.width = w;
            this.height = h;
        }
    }
}
