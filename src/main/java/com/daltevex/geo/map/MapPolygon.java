package com.daltevex.geo.map;

/**
 * A polygon on a map.
 */
public interface MapPolygon extends Bounded {

    /**
     * Index runs from 0 to getPointCount() - 1.
     */
    MapPoint getPoint(int index);

    int getPointCount();

}
