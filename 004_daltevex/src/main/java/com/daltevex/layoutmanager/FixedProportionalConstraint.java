package com.daltevex.layoutmanager;

/**
 * Constraint that gives a component a fixed size along the layout's axis, with margins.
 */
public class FixedProportionalConstraint implements ProportionalConstraint {

    /**
     * Margin arguments come in the order top, left, bottom, right.
     */
    public FixedProportionalConstraint(int size, int top, int left, int bottom, int right) {
        this.size = size;
        this.marginTop = top;
        this.marginLeft = left;
        this.marginBottom = bottom;
        this.marginRight = right;
    }

    public int getSize() {
        return size;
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

    private final int size;
    private final int marginLeft;
    private final int marginRight;
    private final int marginTop;
    private final int marginBottom;
}
