package com.daltevex.igraphics;

import com.daltevex.geom.Path2D;

/**
 * A path of line and curve segments drawn by an {@link IGraphics}.
 */
public class GeneralPath extends Path2D.Double implements Shape {

    @Override
    public PathIterator getPathIterator() {
        // Wraps the iterator so that callers get this package's PathIterator type.
        return Shape.wrap(super.getPathIterator());
    }
}
