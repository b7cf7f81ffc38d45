/*
 * Contract for a flat map projection: geodeticToCartesian turns angles and elevation into
 * coordinates scaled by the equatorial radius, and cartesianToGeodetic reverses it.
 */
package com.daltevex.application.cartoplot.projection;

import gov.nasa.worldwind.geom.Angle;
import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.geom.Vec4;

public interface Projection {

    Vec4 geodeticToCartesian(Angle latitude, Angle longitude, double metersElevation, double equatorialRadius);

    Position cartesianToGeodetic(Vec4 cart, double equatorialRadius);

}
