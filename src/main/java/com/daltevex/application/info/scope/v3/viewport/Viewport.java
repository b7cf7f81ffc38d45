/*
 * Mutable axis-aligned rectangle used to build, compare, square, scale, re-centre and clamp view
 * bounds. Methods that return a Viewport create a new one, while makeSquare, fitWithin, setBounds
 * and reset change this one in place.
 */
package com.daltevex.application.info.scope.v3.viewport;

public class Viewport {
    private double xMin, xMax;
    private double yMin, yMax;

    public Viewport() {
        this(0, 0, 0, 0);
    }

    public Viewport(double xMin, double xMax, double yMin, double yMax) {
        this.xMin = xMin;
        this.xMax = xMax;
        this.yMin = yMin;
        this.yMax = yMax;
    }

    /**
     * True only when both the width and the height are strictly larger; being larger in just one
     * dimension returns false.
     */
    public boolean isLargerThan(Viewport viewport) {
        if (xMax - xMin > viewport.getXMax() - viewport.getXMin() &&
                yMax - yMin > viewport.getYMax() - viewport.getYMin()) {
            return true;
        }
        return false;
    }

    /**
     * True only when both dimensions are strictly smaller.
     */
    public boolean isSmallerThan(Viewport viewport) {
        if (xMax - xMin < viewport.getXMax() - viewport.getXMin() &&
                yMax - yMin < viewport.getYMax() - viewport.getYMin()) {
            return true;
        }
        return false;
    }

    /**
     * Widens the shorter side around its centre to match the longer one; width 10 and height 4
     * move each y edge out by 3.
     */
    public void makeSquare() {
        double width = xMax - xMin;
        double height = yMax - yMin;
        if (width > height) {
            yMax += (width - height) / 2;
            yMin -= (width - height) / 2;
        } else {
            xMax += (height - width) / 2;
            xMin -= (height - width) / 2;
        }
    }

    /**
     * If the rectangle is wider or taller than the limits it becomes the limits; otherwise it is
     * moved, not resized, until it lies inside. With limits 0..100, x 90..120 moves left by 20 to
     * 70..100.
     */
    public void fitWithin(double xMin, double xMax, double yMin, double yMax) {
        if (this.xMax - this.xMin > xMax - xMin || this.yMax - this.yMin > yMax - yMin) {
            this.xMax = xMax;
            this.xMin = xMin;
            this.yMax = yMax;
            this.yMin = yMin;
        } else {
            if (this.xMin < xMin) {
                double diff = xMin - this.xMin;
                this.xMin += diff;
                this.xMax += diff;
            }
            if (this.xMax > xMax) {
                double diff = this.xMax - xMax;
                this.xMin -= diff;
                this.xMax -= diff;
            }
            if (this.yMin < yMin) {
                double diff = yMin - this.yMin;
                this.yMin += diff;
                this.yMax += diff;
            }
            if (this.yMax > yMax) {
                double diff = this.yMax - yMax;
                this.yMin -= diff;
                this.yMax -= diff;
            }
        }
    }

    public Viewport copy() {
        return new Viewport(xMin, xMax, yMin, yMax);
    }

    /**
     * keepWithin, centered, expand and set are alternate names that delegate to fitWithin,
     * withCenterAndSize, zoomedBy and setBounds.
     */
    public void keepWithin(double xMin, double xMax, double yMin, double yMax) {
        fitWithin(xMin, xMax, yMin, yMax);
    }

    public Viewport centered(double width, double height) {
        return withCenterAndSize(width, height);
    }

    public Viewport expand(double percent) {
        return zoomedBy(percent);
    }

    public void set(double xMin, double xMax, double yMin, double yMax) {
        setBounds(xMin, xMax, yMin, yMax);
    }

    /**
     * Each side moves out by percent/100 times half its span, so 100 doubles the width and -50
     * halves it; x 0..100 at 100 becomes -50..150.
     */
    public Viewport zoomedBy(double percent) {
        double xWh = (xMax - xMin);
        double yWh = (yMax - yMin);
        double xAdjust = (percent / 100) * xWh / 2;
        double yAdjust = (percent / 100) * yWh / 2;
        return new Viewport(xMin - xAdjust, xMax + xAdjust, yMin - yAdjust, yMax + yAdjust);
    }

    /**
     * Keeps the current centre and ignores the current size; for a zero-size box at (30, 40),
     * width 50 and height 20 give x 5..55 and y 30..50.
     */
    public Viewport withCenterAndSize(double width, double height) {
        double centerX = (xMax + xMin) / 2;
        double centerY = (yMax + yMin) / 2;
        double xHalf = width / 2;
        double yHalf = height / 2;
        return new Viewport(centerX - xHalf, centerX + xHalf, centerY - yHalf, centerY + yHalf);
    }

    public void setBounds(double xMin, double xMax, double yMin, double yMax) {
        this.xMax = xMax;
        this.xMin = xMin;
        this.yMin = yMin;
        this.yMax = yMax;
    }

    /**
     * Leaves an inverted rectangle, so the first point compared against it sets every edge.
     */
    public void reset() {
        setBounds(Double.MAX_VALUE,
                -Double.MAX_VALUE,
                Double.MAX_VALUE,
                -Double.MAX_VALUE);
    }

    public double getXMin() {
        return xMin;
    }

    public void setXMin(double xMin) {
        this.xMin = xMin;
    }

    public double getXMax() {
        return xMax;
    }

    public void setXMax(double xMax) {
        this.xMax = xMax;
    }

    public double getYMin() {
        return yMin;
    }

    public void setYMin(double yMin) {
        this.yMin = yMin;
    }

    public double getYMax() {
        return yMax;
    }

    public void setYMax(double yMax) {
        this.yMax = yMax;
    }

    @Override
    public String toString() {
        return "Viewport " +
                "Xmin: " + xMin +
                ", Xmax: " + xMax +
                ", Ymin: " + yMin +
                ", Ymax: " + yMax;
    }
}
