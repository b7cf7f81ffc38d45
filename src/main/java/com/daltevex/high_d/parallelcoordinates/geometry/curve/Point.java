package com.daltevex.high_d.parallelcoordinates.geometry.curve;

/**
 * A control point of a curve of the parallel coordinates geometry.
 */
public interface Point extends com.daltevex.geom.curve.Point {
}
