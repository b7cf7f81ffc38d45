package com.daltevex.high_d.parallelcoordinates.geometry.curve;

/**
 * The control points of curves, and the curves made from them.
 */
public class ControlPath extends com.daltevex.geom.curve.ControlPath {

    @Override
    public Curve getCurve(int i) {
        // Throws ClassCastException if the curve at i does not implement this package's Curve.
        return (Curve) super.getCurve(i);
    }
}
