package com.daltevex.layoutmanager;

/**
 * Constraint that gives a component a fixed size along the layout's axis, with margins.
 */
public class FixedProportionalConstraint extends AbstractProportionalConstraint {

    private final int size;

    /**
     * Margin arguments come in the order top, left, bottom, right.
     */
    public FixedProportionalConstraint(int size, int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
        // Used on the layout's main axis only. In layoutContainer the cross axis still fills the
        // inner area less the margins.
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
