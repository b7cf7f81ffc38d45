/*
 * Abstract point whose subclasses store the coordinates. Distance, equality, hashing and text are
 * all built on getX and getY, so Point and Double can be compared with each other.
 */
package com.daltevex.geom;

/**
 * A point in double coordinates.
 */
public abstract class Point2D {

    public abstract double getX();

    public abstract double getY();

    public abstract void setLocation(double x, double y);

    public static double distance(double x1, double y1, double x2, double y2) {
        // hypot avoids overflow in the squares. For (0,0) and (3,4) it gives 5.
        return Math.hypot(x1 - x2, y1 - y2);
    }

    public double distance(Point2D p) {
        return distance(getX(), getY(), p.getX(), p.getY());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Point2D) {
            Point2D p = (Point2D) obj;
            // Compares coordinates whatever the subclass, so Point(1,2) equals Double(1.0,2.0).
            // Because == is used, NaN never equals itself.
            return getX() == p.getX() && getY() == p.getY();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only the two coordinates, so points of different subclasses with equal values
        // hash the same.
        return java.lang.Double.hashCode(getX()) * 31 + java.lang.Double.hashCode(getY());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + getX() + ", " + getY() + "]";
    }

    public static class Double extends Point2D {
        public double x;
        public double y;

        public Double() {
        }

        public Double(double x, double y) {
            this.x = x;
            this.y = y;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public void setLocation(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }
}
