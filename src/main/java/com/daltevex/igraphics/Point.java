/*
 * Two concrete points share the abstract point base: one stores int coordinates and rounds any
 * double set on it, the other stores doubles unchanged, and both read back as doubles.
 */
package com.daltevex.igraphics;

/**
 * A point on the screen, in integer or double coordinates.
 */
public abstract class Point extends com.daltevex.geom.Point2D {

    public static class Integer extends Point {
        public int x;
        public int y;

        public Integer(int x, int y) {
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
            // Rounds to the nearest integer with halves going up, so 2.5 becomes 3 and -2.5
            // becomes -2.
            this.x = (int) Math.floor(x + 0.5);
            this.y = (int) Math.floor(y + 0.5);
        }
    }

    public static class Double extends Point {
        public double x;
        public double y;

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
