package com.daltevex.layoutmanager;

/**
 * Constraint that gives a component its minimum size, with margins.
 */
public class MinimumProportionalConstraint implements ProportionalConstraint {

    public MinimumProportionalConstraint() {
        this(0, 0, 0, 0);
    }

    /**
     * Margin arguments come in the order top, left, bottom, right.
     */
    public MinimumProportionalConstraint(int top, int left, int bottom, int right) {
        this.marginTop = top;
        this.marginLeft = left;
        this.marginBottom = bottom;
        this.marginRight = right;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    private final int marginLeft;
    private final int marginRight;
    private final int marginTop;
    private final int marginBottom;
}
