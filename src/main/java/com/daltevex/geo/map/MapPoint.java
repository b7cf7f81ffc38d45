package com.daltevex.geo.map;

/**
 * A point on a map.
 */
public interface MapPoint extends Bounded {

    /**
     * World x coordinate of the point.
     */
    double getX();

    double getY();

}
