package com.daltevex.geo.map;

/**
 * Interface for points.
 */
public interface Point extends Geometry {

    /**
     * Returns the x coordinate.
     *
     * @return the x coordinate.
     */
    double getX();

    /**
     * Returns the y coordinate.
     *
     * @return the y coordinate.
     */
    double getY();

    /**
     * Sets the x value.
     *
     * @param x the x value.
     */
    void setX(double x);

    /**
     * Sets the y value.
     *
     * @param y the y value.
     */
    void setY(double y);
}
