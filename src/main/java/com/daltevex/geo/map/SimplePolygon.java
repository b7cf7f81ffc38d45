/*
 * A polygon held as an ordered list of SimplePoints, offering its outline Shape, its area, a
 * point-in-polygon test and lazily cached bounds. It is stored in a versioned Externalizable form
 * that writes the point count and then each coordinate pair.
 */
package com.daltevex.geo.map;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple in-memory polygong implementation.
 */
public class SimplePolygon implements MapPolygon, Polygon, Externalizable {

    private static final long serialVersionUID = 7680818795446624154L;

    private static final int EXT_VERSION = 10000;

    private List points;

    /**
     * Cached by getBounds on first use; readExternal resets it when it reads points.
     */
    private Rectangle2D bounds = null;                       

    public SimplePolygon() {
        points = new ArrayList();
    }

    /**
     * Polygon through the given points, in order; each point is copied into a SimplePoint.
     */
    @SuppressWarnings("unchecked")
    public SimplePolygon(List<? extends Point> points) {
        this.points = new ArrayList(points.size());
        for (Point p : points) {
            this.points.add(new SimplePoint(p.getX(), p.getY()));
        }
    }

    // Returns SimplePoint, which serves both MapPolygon (MapPoint) and Polygon (Point).
    @Override
    public final SimplePoint getPoint(int i) {
        return (SimplePoint) points.get(i);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Iterable<Point> getPoints() {
        return java.util.Collections.unmodifiableList((List<Point>) points);
    }

    /**
     * The closed outline through all points; an empty polygon gives an empty path.
     */
    @Override
    public final Shape getShape() {
        Path2D.Double path = new Path2D.Double();
        for (int i = 0; i < points.size(); i++) {
            SimplePoint p = getPoint(i);
            if (i == 0) {
                path.moveTo(p.getX(), p.getY());
            } else {
                path.lineTo(p.getX(), p.getY());
            }
        }
        if (!points.isEmpty()) {
            path.closePath();
        }
        return path;
    }

    /**
     * Area by the shoelace formula, always positive whatever the winding.
     */
    @Override
    public final double getArea() {
        double sum = 0;
        int n = points.size();
        // Shoelace sum over the edges, wrapping from the last point back to the first: the square
        // (0,0), (2,0), (2,2), (0,2) sums 0 + 4 + 4 + 0 = 8, giving an area of 4. A polygon with
        // no points gives 0.
        for (int i = 0; i < n; i++) {
            SimplePoint p = getPoint(i);
            SimplePoint q = getPoint((i + 1) % n);
            sum += p.getX() * q.getY() - q.getX() * p.getY();
        }
        return Math.abs(sum) / 2;
    }

    /**
     * Crossing test: counts the edges that the vertical line at x crosses above y; an odd count
     * means (x, y) lies inside the polygon.
     */
    @Override
    public final boolean isCrossing(double x, double y) {
        boolean inside = false;
        int n = points.size();
        for (int i = 0, j = n - 1; i < n; j = i++) {
            SimplePoint a = getPoint(i);
            SimplePoint b = getPoint(j);
            // Only edges whose ends lie on different sides of x are tested, so the divisor is
            // never zero. For the square above and the point (1, 1), only the top edge crosses
            // above it, at y = 2, so the point is inside.
            if ((a.getX() > x) != (b.getX() > x)) {
                double yCross = a.getY() + (x - a.getX()) * (b.getY() - a.getY()) / (b.getX() - a.getX());
                if (yCross > y) {
                    inside = !inside;
                }
            }
        }
        return inside;
    }

    @Override
    public final int getPointCount() {
        return points.size();
    }

    @Override
    public final Rectangle2D getBounds() {
        if (bounds != null) {
            return bounds;
        }
        // An empty polygon leaves bounds null, so the next call scans again; otherwise the first
        // point seeds a zero-size rectangle and each point widens it.
        for (final Object o1 : points) {
            MapPoint p = (MapPoint) o1;
            if (bounds == null) {
                bounds = new Rectangle2D.Double(p.getX(), p.getY(), 0, 0);
            }
            bounds.add(p.getX(), p.getY());
        }
        return bounds;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(EXT_VERSION);

        // Each coordinate is narrowed to float, so a point read back holds the nearest float to
        // the value written.
        out.writeInt(points.size());
        for (final Object point : points) {
            MapPoint p = (MapPoint) point;
            out.writeFloat((float) p.getX());
            out.writeFloat((float) p.getY());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readExternal(ObjectInput in) throws IOException {
        int version = in.readInt();

        // A stream with another version number is ignored and leaves the polygon as it was.
        if (version == EXT_VERSION) {
            final int count = in.readInt();
            points = new ArrayList(count);
            for (int i = 0; i < count; i++) {
                // Points are rebuilt as SimplePoints, which the cast in getPoint relies on.
                MapPoint p = new SimplePoint(in.readFloat(), in.readFloat());
                points.add(p);
                this.bounds = null;
            }
        }
    }
}
