/*
 * Margin that also carries an integer index, which is set once at construction along with the side
 * values and read back through getIndex.
 */
package com.daltevex.layout;

public final class PaddedMargin implements Margin {

    private int left;
    private int right;
    private int top;
    private int bottom;
    private int index;


    /**
     * Arguments come as index, bottom, top, right, left.
     */
    public PaddedMargin(int index, int bottom, int top, int right, int left) {
        this.index = index;
        this.bottom = bottom;
        this.top = 0;
        this.right = right;
        this.left = 0;
    }

    public final int getIndex() {
        return index;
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
