package com.daltevex.geom.curve;

/**
 * A control point of a curve.
 */
public interface Point {

    /**
     * The coordinates of the point, x first.
     */
    double[] getLocation();
}
