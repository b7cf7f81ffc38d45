package com.daltevex.layoutmanager;

/**
 * Constraint that gives a component its maximum size, with margins.
 */
public class MaximumProportionalConstraint extends AbstractProportionalConstraint {

    public MaximumProportionalConstraint() {
        // Zero margins on every side, so the component's maximum size is used unchanged.
        this(0, 0, 0, 0);
    }

    /**
     * Margin arguments come in the order top, left, bottom, right.
     */
    public MaximumProportionalConstraint(int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
    }
}
