/*
 * Immutable constraint carrying a relative weight and four margins; each constructor fixes all
 * five values.
 */
package com.daltevex.layoutmanager;

/**
 * Constraint holding a relative weight and margins.
 */

public class RelativeProportionalConstraint implements ProportionalConstraint {

    /**
     * Default weight of 100 with zero margins, the same weight the margins-only constructor uses.
     */
    public RelativeProportionalConstraint() {
        weight = 100;
        marginTop = marginLeft = marginBottom = marginRight = 0;
    }

    /**
     * Margins are zero; only the weight is chosen.
     */
    public RelativeProportionalConstraint(int weigth) {
        this.weight = weigth;
        marginTop = marginLeft = marginBottom = marginRight = 0;
    }

    /**
     * The argument order is top, left, bottom, right.
     */
    public RelativeProportionalConstraint(int marginTop, int marginLeft, int marginBottom, int marginRight) {
        weight = 100;
        this.marginTop = marginTop;
        this.marginLeft = marginLeft;
        this.marginBottom = marginBottom;
        this.marginRight = marginRight;
    }

    public RelativeProportionalConstraint(int weigth, int marginTop, int marginLeft, int marginBottom, int marginRight) {
        this.weight = weigth;
        this.marginTop = marginTop;
        this.marginLeft = marginLeft;
        this.marginBottom = marginBottom;
        this.marginRight = marginRight;
    }


    /**
     * Weight is not on ProportionalConstraint, so reading it needs this concrete type.
     */
    public int getWeight() {
        return weight;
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

    /**
     * All fields are final, so an instance never changes after construction; to vary margins, a
     * MutableProportionalConstraint can wrap it and swap it out.
     */
    private final int weight;
    private final int marginLeft;
    private final int marginRight;
    private final int marginTop;
    private final int marginBottom;
}
