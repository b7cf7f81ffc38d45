package com.daltevex.igraphics.curve;

import com.daltevex.igraphics.PathIterator;
import com.daltevex.igraphics.Shape;

/**
 * A path the curves are appended to, drawn by an IGraphics.
 */
public class ShapeMultiPath extends com.daltevex.geom.curve.ShapeMultiPath implements Shape {

    public ShapeMultiPath(int dimension) {
        super(dimension);
    }

    @Override
    public PathIterator getPathIterator() {
        // Wraps the geom iterator so callers get this package's PathIterator type.
        return Shape.wrap(super.getPathIterator());
    }
}
