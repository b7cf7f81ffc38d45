package com.daltevex.igraphics.curve;

/**
 * A control point of a curve.
 */
public interface Point extends com.daltevex.geom.curve.Point {
}
