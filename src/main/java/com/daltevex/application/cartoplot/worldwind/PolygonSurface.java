/*
 * Surface polygon built from a sequence of LatLon vertices, with or without normal shape
 * attributes. It also keeps a reference to the table row it was created for, fixed at
 * construction.
 */
package com.daltevex.application.cartoplot.worldwind;

import com.daltevex.data.table.Row;

import gov.nasa.worldwind.geom.LatLon;
import gov.nasa.worldwind.render.ShapeAttributes;
import gov.nasa.worldwind.render.SurfacePolygon;

public class PolygonSurface extends SurfacePolygon {

    private final Row row;

    public PolygonSurface(Iterable<? extends LatLon> iterable, Row row) {
        super(iterable);
        this.row = row;
    }

    public PolygonSurface(ShapeAttributes normalAttrs, Iterable<? extends LatLon> iterable, Row row) {
        super(normalAttrs, iterable);
        this.row = row;
    }

}
