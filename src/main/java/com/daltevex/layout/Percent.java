package com.daltevex.layout;

/**
 * A margin whose size along the strip is a percentage of the strip's thickness: in a horizontal
 * strip 200 pixels high, 50 percent gives a width of 100.
 */
public final class Percent implements Margin {

    private final double percentage;
    private final int top;
    private final int left;
    private final int bottom;
    private final int right;

    /**
     * Nothing is checked, so negative or above-100 percentages and negative insets are stored as
     * given.
     */
    public Percent(double percentage, int top, int left, int bottom, int right) {
        this.percentage = percentage;
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public double getPercentage() {
        return percentage;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public int getBottom() {
        return bottom;
    }

    public int getRight() {
        return right;
    }
}
