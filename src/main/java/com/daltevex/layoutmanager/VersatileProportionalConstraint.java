/*
 * Holds a constraint that combines a fixed part with a weight: the layout reserves the fixed part
 * first and then adds a weighted share of the leftover space, with optional margins on each side.
 */
package com.daltevex.layoutmanager;

import java.awt.Component;
import java.awt.Dimension;

public class VersatileProportionalConstraint implements ProportionalConstraint {

    private final int weight;
    private final int fixed;
    private final int marginLeft;
    private final int marginRight;
    private final int marginTop;
    private final int marginBottom;
    private final Component component;

    /**
     * Passing one of these negative values as fixed makes getFixed read the size from the
     * component on every call instead of using a number.
     */
    public static final int MINIMUM_SIZE = -1;
    public static final int PREFERRED_SIZE = -2;
    public static final int MAXIMUM_SIZE = -3;
    private static final int SIZE = -4;

    /**
     * Margins default to 0, and the component is only read when fixed is negative.
     */
    public VersatileProportionalConstraint(Component component, int fixed, int weight) {
        this.component = component;
        this.weight = weight;
        this.fixed = fixed;
        this.marginTop = 0;
        this.marginLeft = 0;
        this.marginBottom = 0;
        this.marginRight = 0;
    }

    /**
     * Margins are taken in the order top, left, bottom, right.
     */
    public VersatileProportionalConstraint(Component component, int fixed, int weight, int marginTop, int marginLeft, int marginBottom, int marginRight) {
        this.component = component;
        this.weight = weight;
        this.fixed = fixed;
        this.marginTop = marginTop;
        this.marginLeft = marginLeft;
        this.marginBottom = marginBottom;
        this.marginRight = marginRight;
    }

    public int getWeight() {
        return weight;
    }

    public Dimension getFixed() {
        // A non-negative fixed value is returned for both axes, so the layout uses it as the width
        // in a row and the height in a column.
        if (fixed >= 0) {
            return new Dimension(fixed, fixed);
        }

        Dimension d;
        switch (fixed) {
            case -4:
                d = component.getSize();
                break;
            case -3:
                d = component.getMaximumSize();
                break;
            case -2:
                d = component.getPreferredSize();
                break;
            case -1:
                d = component.getMinimumSize();
                break;
            // Negative values other than -1 to -4 are rejected each time the size is asked for,
            // not at construction.
            default:
                throw new IllegalArgumentException("Unknown fixed size");
        }

        return d;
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
}
