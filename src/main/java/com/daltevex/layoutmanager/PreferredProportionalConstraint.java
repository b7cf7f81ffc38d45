package com.daltevex.layoutmanager;

/**
 * Constraint that gives a component its preferred size, with margins.
 */
public class PreferredProportionalConstraint extends AbstractProportionalConstraint {

    public PreferredProportionalConstraint() {
        // Zero margins on every side. In layoutContainer only the main-axis preferred extent is
        // used.
        this(0, 0, 0, 0);
    }

    /**
     * Margin arguments come in the order top, left, bottom, right.
     */
    public PreferredProportionalConstraint(int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
    }
}
