/*
 * Abstract rectangle whose subclasses store x, y, width and height and write them through setRect.
 * Edges, centre, emptiness, containment, intersection, union and growth are all computed from the
 * four getters. The add methods write back through setRect, so on an integer Rectangle they round
 * outward. Double is the plain double-precision store.
 */
package com.daltevex.geom;

/**
 * A rectangle given by its upper left corner, width and height.
 */
public abstract class Rectangle2D implements Shape {

    public abstract double getX();

    public abstract double getY();

    public abstract double getWidth();

    public abstract double getHeight();

    public abstract void setRect(double x, double y, double w, double h);

    public double getMinX() {
        return getX();
    }

    public double getMinY() {
        return getY();
    }

    public double getMaxX() {
        return getX() + getWidth();
    }

    public double getMaxY() {
        return getY() + getHeight();
    }

    public double getCenterX() {
        return getX() + getWidth() / 2.0;
    }

    public double getCenterY() {
        return getY() + getHeight() / 2.0;
    }

    public boolean isEmpty() {
        // A zero or negative width or height counts as empty.
        return getWidth() <= 0 || getHeight() <= 0;
    }

    public Rectangle2D getBounds2D() {
        return new Double(getX(), getY(), getWidth(), getHeight());
    }

    public boolean contains(double x, double y) {
        double x0 = getX();
        double y0 = getY();
        // The test is half-open: the left and top edges are inside, the right and bottom edges are
        // not. (0,0,10,10) contains (0,0) but not (10,5).
        return x >= x0 && y >= y0 && x < x0 + getWidth() && y < y0 + getHeight();
    }

    public boolean intersects(double x, double y, double w, double h) {
        // An empty rectangle on either side never intersects. The strict comparisons mean
        // rectangles that only touch do not intersect either.
        if (isEmpty() || w <= 0 || h <= 0) {
            return false;
        }
        double x0 = getX();
        double y0 = getY();
        return x + w > x0 && y + h > y0 && x < x0 + getWidth() && y < y0 + getHeight();
    }

    public boolean intersects(Rectangle2D r) {
        return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public static boolean intersects(Rectangle2D a, Rectangle2D b) {
        return a.intersects(b);
    }

    public Rectangle2D createIntersection(Rectangle2D r) {
        double x1 = Math.max(getMinX(), r.getMinX());
        double y1 = Math.max(getMinY(), r.getMinY());
        double x2 = Math.min(getMaxX(), r.getMaxX());
        double y2 = Math.min(getMaxY(), r.getMaxY());
        // Without overlap the size comes out negative, which isEmpty reports as empty. (0,0,2,2)
        // with (3,0,2,2) gives width -1.
        return new Double(x1, y1, x2 - x1, y2 - y1);
    }

    public Rectangle2D createUnion(Rectangle2D r) {
        double x1 = Math.min(getMinX(), r.getMinX());
        double y1 = Math.min(getMinY(), r.getMinY());
        double x2 = Math.max(getMaxX(), r.getMaxX());
        double y2 = Math.max(getMaxY(), r.getMaxY());
        // The smallest rectangle covering both; emptiness is not checked, so an empty rectangle's
        // corner still extends it.
        return new Double(x1, y1, x2 - x1, y2 - y1);
    }

    public void add(double px, double py) {
        double x1 = Math.min(getMinX(), px);
        double y1 = Math.min(getMinY(), py);
        double x2 = Math.max(getMaxX(), px);
        double y2 = Math.max(getMaxY(), py);
        // Grows to reach the point: (0,0,2,2) with (5,1) becomes (0,0,5,2). A point added on the
        // right or bottom edge is then still outside contains, because that test is half-open.
        setRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void add(Rectangle2D r) {
        double x1 = Math.min(getMinX(), r.getMinX());
        double y1 = Math.min(getMinY(), r.getMinY());
        double x2 = Math.max(getMaxX(), r.getMaxX());
        double y2 = Math.max(getMaxY(), r.getMaxY());
        // Grows to cover r; the result goes through setRect, so subclasses can round it.
        setRect(x1, y1, x2 - x1, y2 - y1);
    }

    public PathIterator getPathIterator() {
        // The outline comes from an AWT rectangle with the same four values.
        return AwtShapes.iterator(AwtShapes.toAwt(this).getPathIterator(null));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Rectangle2D) {
            Rectangle2D r = (Rectangle2D) obj;
            // Equal when all four values match, whatever the subclass.
            return getX() == r.getX() && getY() == r.getY() && getWidth() == r.getWidth() && getHeight() == r.getHeight();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // AWT's rectangle hash uses the same four values, so rectangles that are equal here hash
        // alike.
        return AwtShapes.toAwt(this).hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[x=" + getX() + ",y=" + getY() + ",w=" + getWidth() + ",h=" + getHeight() + "]";
    }

    public static class Double extends Rectangle2D {
        public double x;
        public double y;
        public double width;
        public double height;

        public Double() {
        }

        public Double(double x, double y, double w, double h) {
            // Goes through setRect so construction and later updates share one path.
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
