/*
 * Supplies a margin whose component reserves no extent of its own along the strip. Instead it gets
 * a share of the leftover space in proportion to its weight among all weighted components. The
 * constructors set the weight and the four side fields, which StripLayout reads through the
 * getters.
 */
package com.daltevex.layout;

/**
 * A margin that stretches to fill up spaces.
 */
public final class Stretch implements Margin {

    // ==============================================================================================
    // Data Members
    // ==============================================================================================

    private final int top;
    private final int left;
    private final int bottom;
    private final int right;
    private final int weight;

    // ==============================================================================================
    // Constructors
    // ==============================================================================================

    public Stretch() {
        // Default weight of 100 with all sides zero. StripLayout.addLayoutComponent(String,
        // Component) records this form.
        this.weight = 100;
        this.top = this.left = this.bottom = this.right = 0;
    }

    /**
     * Keeps the four sides as given, with the default weight of 100.
     */
    public Stretch(int top, int left, int bottom, int right) {
        this.weight = 100;
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    /**
     * The weight stays 100 and the argument is not stored, so this builds the same margin as the
     * no-argument constructor.
     */
    public Stretch(int weight) {
        this.weight = 100;
        this.top = this.left = this.bottom = this.right = 0;
    }

    /**
     * Stores the weight but sets all four sides to zero. A weight of zero adds nothing to
     * StripLayout's weight total, so that child gets no spare space.
     */
    public Stretch(int weight, int top, int left, int bottom, int right) {
        this.weight = weight;
        this.top = this.left = this.bottom = this.right = 0;
    }

    // ==============================================================================================
    // Public Methods
    // ==============================================================================================

    public final int getWeight() {
        return weight;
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
