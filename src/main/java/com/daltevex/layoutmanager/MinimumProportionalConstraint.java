package com.daltevex.layoutmanager;

/**
 * Constraint that gives a component its minimum size, with margins.
 */
public class MinimumProportionalConstraint extends AbstractProportionalConstraint {

    public MinimumProportionalConstraint() {
        // Zero margins on every side. In layoutContainer only the main-axis minimum extent is
        // used.
        this(0, 0, 0, 0);
    }

    /**
     * Margin arguments come in the order top, left, bottom, right.
     */
    public MinimumProportionalConstraint(int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
    }
}
