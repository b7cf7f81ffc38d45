/*
 * An ellipse given by its bounding frame; subclasses supply the frame, and Double keeps it in
 * public fields. Containment, intersection and the outline are each computed by building a new AWT
 * ellipse from the current frame on every call, so changes to the fields take effect at once.
 */
package com.daltevex.geom;

/**
 * An ellipse inscribed in a rectangular frame.
 */
public abstract class Ellipse2D implements Shape {

    public abstract double getX();

    public abstract double getY();

    public abstract double getWidth();

    public abstract double getHeight();

    /**
     * The centre is the middle of the frame: x 10 and width 4 give 12.
     */
    public double getCenterX() {
        return getX() + getWidth() / 2.0;
    }

    public double getCenterY() {
        return getY() + getHeight() / 2.0;
    }

    private java.awt.geom.Ellipse2D awt() {
        return new java.awt.geom.Ellipse2D.Double(getX(), getY(), getWidth(), getHeight());
    }

    public Rectangle2D getBounds2D() {
        // The bounds are the frame itself, returned as a new rectangle.
        return new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight());
    }

    public PathIterator getPathIterator() {
        return AwtShapes.iterator(awt().getPathIterator(null));
    }

    public boolean contains(double x, double y) {
        return awt().contains(x, y);
    }

    public boolean intersects(Rectangle2D r) {
        // The rectangle is passed to AWT as its four values.
        return awt().intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public static class Double extends Ellipse2D {
        public double x;
        public double y;
        public double width;
        public double height;

        public Double(double x, double y, double w, double h) {
            this.x = x;
            this.y = y;
            this.width = w;
            this.height = h;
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
    }
}
