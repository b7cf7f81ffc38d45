package com.daltevex.geo.map;

import java.awt.Shape;

/**
 * Interface for polygons.
 */
public interface Polygon extends Geometry {

    /**
     * Returns all the points included in this polygon.
     *
     * @return all the points included in this polygon.
     */
    Iterable<Point> getPoints();

    /**
     * Returns the point at the given index.
     *
     * @param index the point's index.
     * @return the point at the specified index.
     */
    Point getPoint(int index);

    /**
     * Returns the point count.
     *
     * @return the point count.
     */
    int getPointCount();

    /**
     * Returns the shape of this polygon.
     *
     * @return the shape of this polygon.
     */
    Shape getShape();

    /**
     * Returns the area of this polygon.
     *
     * @return the area of this polygon.
     */
    double getArea();

    /**
     * Checks whether the given line intersects this polygon.
     *
     * @param x the x coordinate of one end point of the line.
     * @param y the y coordinate of one end point of the line.
     * @return the flag whether the vertical line x intersects this polygon.
     */
    boolean isCrossing(double x, double y);
}
