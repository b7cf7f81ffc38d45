/*
 * Checks that the projection wrapper around a Lambert conformal conic projection inverts itself:
 * latitude 40 and longitude 10 are projected at height 0 with 6378137 as the last argument, turned
 * back with the same 6378137, and must match within 0.01 degrees.
 */
package com.daltevex.application.cartoplot.projection;

import com.jhlabs.map.proj.LambertConformalConicProjection;
import gov.nasa.worldwind.geom.Angle;
import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.geom.Vec4;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DeleguatedProjectionTest {

    @Test
    void aProjectedPlaceTurnsBackIntoItsLatitudeAndLongitude() {
        DeleguatedProjection projection = new DeleguatedProjection(new LambertConformalConicProjection());
        Vec4 point = projection.geodeticToCartesian(Angle.fromDegrees(40), Angle.fromDegrees(10), 0, 6378137);

        Position position = projection.cartesianToGeodetic(point, 6378137);

        assertEquals(40, position.getLatitude().degrees, 0.01);
        assertEquals(10, position.getLongitude().degrees, 0.01);
    }
}
