package com.daltevex.igraphics.curve;

/**
 * A curve through control points.
 */
public interface Curve extends com.daltevex.geom.curve.Curve {
}
