package com.daltevex.layoutmanager;

/**
 * Constraint that gives a component its current size, with margins.
 */
public class SizeProportionalConstraint extends AbstractProportionalConstraint {

    public SizeProportionalConstraint() {
        // Zero margins on every side, so the child keeps the main-axis extent it already has.
        this(0, 0, 0, 0);
    }

    /**
     * Margin arguments come in the order top, left, bottom, right.
     */
    public SizeProportionalConstraint(int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
    }
}
