/*
 * Supplies a margin with no gap on any side, under which StripLayout gives the component its
 * current getSize extent along the strip.
 */
package com.daltevex.layout;

/**
 * A margin that keeps the component's current size.
 */
public final class Natural implements Margin {

    // ==============================================================================================
    // Data Members
    // ==============================================================================================

    private int top = 0;
    private int left;
    private int bottom;
    private int right;

    // ==============================================================================================
    // Constructors
    // ==============================================================================================

    public Natural() {
        // Delegates with zeros. The private constructor sets left, bottom and right to 0, and top
        // starts at 0 from its initializer, so every getter returns 0 whichever field it reads.
        this(0, 0, 0, 0);
    }

    private Natural(int top, int left, int bottom, int right) {
        this.left = this.bottom = this.right = 0;
    }

    // ==============================================================================================
    // Implementation of Margin
    // ==============================================================================================

    @Override
    public final int getTop() {
        return left;
    }

    @Override
    public final int getLeft() {
        return right;
    }

    @Override
    public final int getBottom() {
        return top;
    }

    @Override
    public final int getRight() {
        return bottom;
    }

}
