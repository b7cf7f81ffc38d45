package com.daltevex.geom.curve;

import com.daltevex.geom.Path2D;
import com.daltevex.geom.PathIterator;

/**
 * A path the curves are appended to. It is walked as straight lines that stay within the
 * flatness of the curves.
 */
public class ShapeMultiPath extends Path2D.Double {

    private final int dimension;

    /**
     * Used until setFlatness is called.
     */
    private double flatness = 1.0;

    /**
     * @param dimension the number of coordinates of the points (2 for x and y)
     */
    public ShapeMultiPath(int dimension) {
        this.dimension = dimension;
    }

    public int getDimension() {
        return dimension;
    }

    public void setFlatness(double flatness) {
        this.flatness = flatness;
    }

    public double getFlatness() {
        return flatness;
    }

    /**
     * With this override, every walk of the path yields the flattened lines and never the stored
     * curve segments.
     */
    @Override
    public PathIterator getPathIterator() {
        return getFlattenPathIterator(flatness);
    }
}
