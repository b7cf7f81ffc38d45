/*
 * A mutable map point with x and y coordinates, equal to another SimplePoint when both coordinates
 * match exactly.
 */
package com.daltevex.geo.map;

import java.awt.geom.Rectangle2D;

/**
 * A simple point implementation.
 */
public class SimplePoint implements MapPoint, Point {

    private double x;
    private double y;                                       

    public SimplePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public SimplePoint() {
    }

    @Override
    public final double getX() {
        return x;
    }

    @Override
    public final double getY() {
        return y;
    }

    @Override
    public final void setX(double x) {
        this.x = x;
    }

    @Override
    public final void setY(double y) {
        this.y = y;
    }

    @Override
    public final Rectangle2D getBounds() {
        // A point's bounds are a zero-size rectangle at the point itself.
        return new Rectangle2D.Double(x, y, 0, 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SimplePoint that = (SimplePoint) o;

        // Double.compare treats -0.0 and 0.0 as different and NaN as equal to NaN.
        if (Double.compare(that.x, x) != 0) return false;
        if (Double.compare(that.y, y) != 0) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Both zeros hash to 0, since -0.0 != +0.0 is false; other values use their bit pattern
        // folded to an int, combined as 29 * xHash + yHash.
        temp = x != +0.0d ? Double.doubleToLongBits(x) : 0L;
        result = (int) (temp ^ (temp >>> 32));
        temp = y != +0.0d ? Double.doubleToLongBits(y) : 0L;
        result = 29 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[x=" + x + ",y=" + y + "]";
    }

}
