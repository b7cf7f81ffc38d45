/*
 * Margin holding four integer side values fixed at construction; it has no setters.
 */
package com.daltevex.layout;

public final class IntMargin implements Margin {

    private int top;
    private int right;
    private int left;
    private int bottom;

    public IntMargin() {
        this(0, 0, 0, 0);
    }

    /**
     * Arguments come as bottom, top, right, left, so new IntMargin(1, 2, 3, 4) has bottom 1 and
     * right 3.
     */
    public IntMargin(int bottom, int top, int right, int left) {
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
