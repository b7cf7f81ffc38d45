/*
 * Flat World Wind globe whose conversions between geodetic positions and Cartesian points go to a
 * replaceable projection object, using the globe's equatorial radius. It starts with the
 * projection factory's default, and its elevation model is disabled on construction.
 */
package com.daltevex.application.cartoplot.worldwind;

import com.daltevex.application.cartoplot.projection.Projection;
import com.daltevex.application.cartoplot.projection.ProjectionFactory;

import gov.nasa.worldwind.geom.Angle;
import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.geom.Vec4;
import gov.nasa.worldwind.globes.EarthFlat;

public class FlatEarth extends EarthFlat {

    private Projection projection = ProjectionFactory.getInstance().getDefault();

    public FlatEarth() {

        // eliminate any elevation model
        this.getElevationModel().setEnabled(false);
    }

    protected Vec4 geodeticToCartesian(Angle latitude, Angle longitude, double metersElevation) {
        Vec4 vec4 = projection.geodeticToCartesian(latitude, longitude, metersElevation, this.equatorialRadius);
        return vec4;
    }

    protected Position cartesianToGeodetic(Vec4 cart) {
        Position position = projection.cartesianToGeodetic(cart, this.equatorialRadius);
        return position;
    }

    /**
     * Passing the instance already in use does nothing. A different instance clears the
     * tessellator, so geometry built with the old projection is not kept.
     */
    public void setProjection(Projection projection) {
        if (this.projection != projection) {
            this.projection = projection;

            // reset tessellator
            this.setTessellator(null);
        }
    }
}
