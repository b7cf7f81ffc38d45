/*
 * Plate carrée: x = R·longitude and y = R·latitude in radians, with elevation as z; the inverse
 * divides R back out. Example: latitude 45° with R = 1 gives y ≈ 0.785.
 */
package com.daltevex.application.cartoplot.projection;

import gov.nasa.worldwind.geom.Angle;
import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.geom.Vec4;

public class EquidistantCylindricalProjection implements Projection {

    @Override
    public Vec4 geodeticToCartesian(Angle latitude, Angle longitude, double metersElevation, double equatorialRadius) {
        return new Vec4(
                equatorialRadius * longitude.radians,
                equatorialRadius * latitude.radians,
                metersElevation);
    }

    @Override
    public Position cartesianToGeodetic(Vec4 cart, double equatorialRadius) {
        return Position.fromRadians(cart.y / equatorialRadius, cart.x / equatorialRadius, cart.z);
    }

    @Override
    public String toString() {
        return "Equidistant Cylindrical (Plate Carrée)";
    }
}
