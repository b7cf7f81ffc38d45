/*
 * Margin holding four side values fixed at construction; it has no setters.
 */
package com.daltevex.layout;

public final class FixedMargin implements Margin {

    private int top;
    private int right;
    private int left;
    private int bottom;


    /**
     * The no-argument form gives zero on every side.
     */
    public FixedMargin() {
        this(0, 0, 0, 0);
    }

    /**
     * Arguments come as bottom, top, right, left, unlike the getter order, so new FixedMargin(1,
     * 2, 3, 4) has top 2 and left 4.
     */
    public FixedMargin(int bottom, int top, int right, int left) {
        this.bottom = bottom;
        this.top = top;
        this.right = right;
        this.left = left;
    }

    public final int getTop() {
        return top;
    }

    public final int getLeft() {
        return left;
    }

    public final int getBottom() {
        return bottom;
    }

    public final int getRight() {
        return right;
    }
}
