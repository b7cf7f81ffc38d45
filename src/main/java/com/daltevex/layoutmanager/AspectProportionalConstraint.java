/*
 * Holds a proportion and four margins, set once at construction and read only through getters.
 */
package com.daltevex.layoutmanager;

/**
 * Constraint holding a proportion and margins.
 */

public class AspectProportionalConstraint implements ProportionalConstraint {

    /**
     * All four margins default to zero.
     */
    public AspectProportionalConstraint(int proportion) {
        this(proportion, 0, 0, 0, 0);
    }

    /**
     * Defaults the proportion to 100 when only margins are given.
     */
    public AspectProportionalConstraint(int top, int left, int bottom, int right) {
        this(100, top, left, bottom, right);
    }

    /**
     * The argument order is top, left, bottom, right, which differs from the field order.
     */
    public AspectProportionalConstraint(int proportion, int top, int left, int bottom, int right) {
        this.proportion = proportion;
        this.marginTop = top;
        this.marginLeft = left;
        this.marginBottom = bottom;
        this.marginRight = right;
    }

    /**
     * Not part of ProportionalConstraint; callers must hold this concrete type to read it.
     */
    public int getProportion() {
        return proportion;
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

    private int proportion;
    private int marginLeft;
    private int marginRight;
    private int marginTop;
    private int marginBottom;
}
