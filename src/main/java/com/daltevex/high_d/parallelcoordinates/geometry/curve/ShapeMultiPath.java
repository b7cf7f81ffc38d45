package com.daltevex.high_d.parallelcoordinates.geometry.curve;

import java.awt.geom.Path2D;

/**
 * A Java2D path the curves are appended to.
 */
public class ShapeMultiPath extends Path2D.Double {

    /**
     * Fixed at construction; CatmullRomSpline sizes its temporary path with it.
     */
    private final int dimension;

    /**
     * Used until setFlatness is called; CatmullRomSpline copies it to the path it flattens into.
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
}
