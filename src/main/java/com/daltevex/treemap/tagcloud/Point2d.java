/*
 * Holds an x, y pair in public mutable fields, so the tag cloud layout can reuse one instance and
 * overwrite it with set.
 */
package com.daltevex.treemap.tagcloud;

/**
 * A mutable point of the tag cloud layout.
 */
public class Point2d {
    public double x;
    public double y;

    public Point2d() {
    }

    public Point2d(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void set(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
