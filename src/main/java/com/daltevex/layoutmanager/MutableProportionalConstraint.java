/*
 * Wrapper that forwards margin queries to a replaceable inner constraint, so a layout can keep one
 * object while its margins change by swapping the target.
 */
package com.daltevex.layoutmanager;

public class MutableProportionalConstraint implements ProportionalConstraint {

    public MutableProportionalConstraint(ProportionalConstraint constraint) {
        this.constraint = constraint;
    }

    public ProportionalConstraint getConstraint() {
        return constraint;
    }

    /**
     * Takes effect on the next margin read, because only the reference is stored.
     */
    public void setConstraint(ProportionalConstraint constraint) {
        this.constraint = constraint;
    }

    /**
     * A null inner constraint makes every getter throw NullPointerException.
     */
    public int getMarginLeft() {
        return constraint.getMarginLeft();
    }

    public int getMarginRight() {
        return constraint.getMarginRight();
    }

    public int getMarginTop() {
        return constraint.getMarginTop();
    }

    public int getMarginBottom() {
        return constraint.getMarginBottom();
    }

    private ProportionalConstraint constraint;
}
