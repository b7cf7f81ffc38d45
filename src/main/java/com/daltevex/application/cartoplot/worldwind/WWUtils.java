package com.daltevex.application.cartoplot.worldwind;

import com.vividsolutions.jts.geom.Coordinate;

import gov.nasa.worldwind.geom.LatLon;

/**
 * Conversions between the geometries of the data and WorldWind's positions.
 */
public class WWUtils {

    /**
     * A coordinate holds longitude as x and latitude as y, in degrees.
     */
    public static LatLon CoordToLatLon(Coordinate coordinate) {
        // The order is swapped because fromDegrees takes latitude first, then longitude.
        return LatLon.fromDegrees(coordinate.y, coordinate.x);
    }
}
