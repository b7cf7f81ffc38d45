/*
 * Spherical Mercator with y = R·ln(tan(π/4 + φ/2)), which grows without bound toward the poles, so
 * latitude is first clamped to ±75°; at 75° y ≈ 2.03·R.
 */
package com.daltevex.application.cartoplot.projection;

import gov.nasa.worldwind.geom.Angle;
import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.geom.Vec4;

public class MercatorProjection implements Projection {

    @Override
    public Vec4 geodeticToCartesian(Angle latitude, Angle longitude, double metersElevation, double equatorialRadius) {
        if (latitude.degrees > 75) {
            latitude = Angle.fromDegrees(75);
        }

        if (latitude.degrees < -75) {
            latitude = Angle.fromDegrees(-75);
        }

        return new Vec4(
                equatorialRadius * longitude.radians,
                equatorialRadius * Math.log(Math.tan(Math.PI / 4 + latitude.radians / 2)),
                metersElevation);
    }

    @Override
    public Position cartesianToGeodetic(Vec4 cart, double equatorialRadius) {
        // atan(sinh(y/R)) inverts the forward formula; clamped inputs come back as ±75°, not their
        // original latitude.
        return Position.fromRadians(Math.atan(Math.sinh(cart.y / equatorialRadius)), cart.x / equatorialRadius, cart.z);
    }

    @Override
    public String toString() {
        return "Mercator";
    }
}
