/*
 * Holds the four margins the proportional constraints share, fixed at construction; each subclass
 * adds only how the component is sized.
 */
package com.daltevex.layoutmanager;

/**
 * Margins of a constraint; the subclass says how the component is sized.
 */
public abstract class AbstractProportionalConstraint implements ProportionalConstraint {

    private final int marginLeft;
    private final int marginRight;
    private final int marginTop;
    private final int marginBottom;

    /**
     * Takes its arguments as top, left, bottom, right, the order the subclasses pass them on, and
     * keeps each as given.
     */
    protected AbstractProportionalConstraint(int top, int left, int bottom, int right) {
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
}
