/*
 * Adapts a jhlabs map projection to the Projection interface. It clamps latitude and longitude
 * into range, projects them in radians, and scales the unit result by the equatorial radius; the
 * inverse divides the radius out and unprojects. toString shows the wrapped projection's own name.
 */
package com.daltevex.application.cartoplot.projection;

import gov.nasa.worldwind.geom.Angle;
import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.geom.Vec4;

import java.awt.geom.Point2D;

public class DeleguatedProjection implements Projection {

    private final com.jhlabs.map.proj.Projection deleguate;

    public DeleguatedProjection(com.jhlabs.map.proj.Projection deleguate) {
        this.deleguate = deleguate;
        // Run once here, before any project or projectInverse call.
        deleguate.initialize();
    }

    @Override
    public Vec4 geodeticToCartesian(Angle latitude, Angle longitude, double metersElevation, double equatorialRadius) {
        // Example: 95° becomes 90°; NaN fails both comparisons and reaches the last branch,
        // becoming 0°.
        if (latitude.degrees > 90) {
            latitude = Angle.fromDegrees(90);
        } else if (latitude.degrees < -90) {
            latitude = Angle.fromDegrees(-90);
        } else if (Double.isNaN(latitude.degrees)) {
            latitude = Angle.fromDegrees(0);
        }

        if (longitude.degrees > 180) {
            longitude = Angle.fromDegrees(180);
        } else if (longitude.degrees < -180) {
            longitude = Angle.fromDegrees(-180);
        } else if (Double.isNaN(longitude.degrees)) {
            longitude = Angle.fromDegrees(0);
        }

        final Point2D.Double p = new Point2D.Double();
        assert latitude.getDegrees()>=-90 && latitude.getDegrees()<=90: "Latitude " + latitude + " out of range";
        assert longitude.getDegrees()>=-180 && latitude.getDegrees()<=180: "Longitude " + longitude + " out of range";
        // The library takes longitude as x and latitude as y, in radians, and writes the
        // unit-radius result into p.
        deleguate.project(longitude.getRadians(), latitude.getRadians(), p);
        return new Vec4(equatorialRadius *
                p.getX(), equatorialRadius *
                p.getY(), metersElevation);
    }

    @Override
    public Position cartesianToGeodetic(Vec4 cart, double equatorialRadius) {
        final Point2D.Double p = new Point2D.Double();
        // Arguments are passed as (x, y); the result's y is then read as latitude and x as
        // longitude by Position.fromRadians.
        deleguate.projectInverse(cart.x / equatorialRadius, cart.y / equatorialRadius, p);
        return Position.fromRadians(p.getY(), p.getX(), cart.z);
    }

    @Override
    public String toString() {
        return deleguate.toString();
    }
}
