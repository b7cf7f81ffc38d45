/*
 * Margin whose four sides always read zero; it has no setters.
 */
package com.daltevex.layout;

/**
 * Margin whose values are all zero.
 */
public final class DefaultMargin implements Margin {

    /**
     * These fields are written only by the constructor, which sets each of them to zero.
     */
    private int top;
    private int right;
    private int left;
    private int bottom;

    public DefaultMargin() {
        this(0, 0, 0, 0);
    }

    private DefaultMargin(int top, int right, int left, int bottom) {
        this.top = 0;
        this.right = 0;
        this.left = 0;
        this.bottom = 0;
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
