/*
 * A rectangle with integer fields. setRect widens double bounds to the smallest integer rectangle
 * that covers them.
 */
package com.daltevex.geom;

/**
 * A rectangle in integer coordinates.
 */
public class Rectangle extends Rectangle2D {
    public int x;
    public int y;
    public int width;
    public int height;

    public Rectangle() {
    }

    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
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
        // The left and top edges are floored, and the right and bottom edges are ceiled before the
        // size is taken. x 1.5 with width 2 gives x 1 and right edge 4, so width 3.
        this.x = (int) Math.floor(x);
        this.y = (int) Math.floor(y);
        this.width = (int) Math.ceil(x + w) - this.x;
        this.height = (int) Math.ceil(y + h) - this.y;
    }
}
