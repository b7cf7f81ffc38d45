/*
 * A point with integer coordinates. Values set through setLocation are rounded to the nearest
 * integer.
 */
package com.daltevex.geom;

/**
 * A point in integer coordinates.
 */
public class Point extends Point2D {
    public int x;
    public int y;

    public Point() {
    }

    public Point(int x, int y) {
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
        // Halves round upward: 2.5 becomes 3 and -2.5 becomes -2.
        this.x = (int) Math.floor(x + 0.5);
        this.y = (int) Math.floor(y + 0.5);
    }
}
