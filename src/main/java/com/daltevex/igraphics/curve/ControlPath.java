package com.daltevex.igraphics.curve;

/**
 * The control points of curves, and the curves made from them.
 */
public class ControlPath extends com.daltevex.geom.curve.ControlPath {

    @Override
    public Curve getCurve(int i) {
        // The cast throws ClassCastException if the stored curve is not this package's Curve.
        return (Curve) super.getCurve(i);
    }
}
