package com.daltevex.high_d.parallelcoordinates.geometry.curve;

/**
 * A curve through control points that can be appended to a Java2D path.
 */
public interface Curve extends com.daltevex.geom.curve.Curve {

    /**
     * Appends this curve to the given path; CatmullRomSpline adds only move, line and close
     * segments.
     */
    void appendTo(ShapeMultiPath path);
}
