package com.daltevex.geom.curve;

/**
 * A curve through control points.
 */
public interface Curve {

    /**
     * Appends the curve to a path.
     */
    void appendTo(ShapeMultiPath path);
}
