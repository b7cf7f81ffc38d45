/*
 * Accumulates the space that axes claim on each side of a plot: totals start at zero, and repeated
 * add calls for one edge are summed.
 */
package com.daltevex.plot.guide;

/**
 * The space reserved around a plot for its axes, per edge.
 */
class AxisSpace {

    private double top;
    private double bottom;
    private double left;
    private double right;

    void add(double space, RectangleEdge edge) {
        switch (edge) {
            case Top:
                top += space;
                break;
            case Bottom:
                bottom += space;
                break;
            case Left:
                left += space;
                break;
            // Right is the only RectangleEdge constant left for the default branch; a null edge
            // throws NullPointerException at the switch.
            default:
                right += space;
        }
    }

    double getTop() {
        return top;
    }

    double getBottom() {
        return bottom;
    }

    double getLeft() {
        return left;
    }

    double getRight() {
        return right;
    }
}
