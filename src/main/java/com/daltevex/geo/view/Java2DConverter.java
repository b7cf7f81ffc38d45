/*
 * Converts JTS geometries into Java2D shapes for drawing. A bare point becomes a circle of
 * diameter 2 around its view point. Polygons, lines and collections are traced into one even-odd
 * path, with every coordinate passed through the PointConverter. Along a line or ring, a vertex is
 * kept only if it lies at least the tolerance from the last kept one, where the tolerance is the
 * resolution divided by the current scale.
 */
package com.daltevex.geo.view;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryCollection;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Turns JTS geometries into Java2D shapes in view coordinates. Points of a line or ring that lie closer to the
 * last kept point than the resolution (in view units, divided by the scale) are left out.
 */
public class Java2DConverter {

    /**
     * Maps model coordinates to view coordinates.
     */
    public interface PointConverter {

        Point2D toViewPoint(Coordinate modelCoordinate);

        /**
         * @return how far the view is zoomed in; 1 when it shows everything
         */
        double getScale();
    }

    private final PointConverter pointConverter;
    private final double resolution;

    public Java2DConverter(PointConverter pointConverter, double resolution) {
        this.pointConverter = pointConverter;
        this.resolution = resolution;
    }

    public Shape toShape(Geometry geometry) {
        if (geometry instanceof Point) {
            Point2D p = pointConverter.toViewPoint(geometry.getCoordinate());
            // Circle of diameter 2 centred on the point.
            return new Ellipse2D.Double(p.getX() - 1, p.getY() - 1, 2, 2);
        }
        GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
        // The floor at Double.MIN_VALUE keeps a zero scale from dividing by zero. With resolution
        // 2 and scale 4, the tolerance is 0.5.
        append(path, geometry, resolution / Math.max(pointConverter.getScale(), Double.MIN_VALUE));
        return path;
    }

    private void append(GeneralPath path, Geometry geometry, double tolerance) {
        if (geometry instanceof Polygon) {
            Polygon polygon = (Polygon) geometry;
            // The exterior ring and each hole become separate closed subpaths; the even-odd rule
            // then leaves the holes unfilled.
            appendLine(path, polygon.getExteriorRing().getCoordinates(), true, tolerance);
            for (int i = 0; i < polygon.getNumInteriorRing(); i++) {
                appendLine(path, polygon.getInteriorRingN(i).getCoordinates(), true, tolerance);
            }
        } else if (geometry instanceof LineString) {
            // A LinearRing is a LineString, so the same branch handles both; only a ring gets
            // closed.
            appendLine(path, geometry.getCoordinates(), geometry instanceof LinearRing, tolerance);
        } else if (geometry instanceof GeometryCollection) {
            for (int i = 0; i < geometry.getNumGeometries(); i++) {
                // Members are traced recursively with the same tolerance, so nested collections
                // work too. Geometry types with no branch add nothing.
                append(path, geometry.getGeometryN(i), tolerance);
            }
        } else if (geometry instanceof Point) {
            // A point inside a collection is added as its own circle, unconnected to what came
            // before.
            path.append(toShape(geometry), false);
        }
    }

    private void appendLine(GeneralPath path, Coordinate[] coordinates, boolean closed, double tolerance) {
        // An empty geometry has no coordinates and adds no subpath.
        if (coordinates.length == 0) {
            return;
        }
        Point2D first = pointConverter.toViewPoint(coordinates[0]);
        // Coordinates are cast to float here.
        path.moveTo((float) first.getX(), (float) first.getY());
        Point2D last = first;
        for (int i = 1; i < coordinates.length; i++) {
            Point2D p = pointConverter.toViewPoint(coordinates[i]);
            // The final coordinate is always kept, so a line ends on its true end point. With
            // tolerance 0.5 and view x values 0, 0.2, 0.6 and 0.7, the 0.2 point is skipped, 0.6
            // is kept, and 0.7 is kept as the last.
            if (i == coordinates.length - 1 || p.distance(last) >= tolerance) {
                path.lineTo((float) p.getX(), (float) p.getY());
                last = p;
            }
        }
        if (closed) {
            path.closePath();
        }
    }
}
