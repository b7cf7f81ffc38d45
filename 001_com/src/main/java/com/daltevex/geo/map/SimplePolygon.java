package com.daltevex.geo.map;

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
public class SimplePolygon implements MapPolygon, Externalizable {

    private static final long serialVersionUID = 7680818795446624154L;

    private static final int EXT_VERSION = 10000;

    private List points;

    private Rectangle2D bounds = null;                       

    public SimplePolygon() {
        points = new ArrayList();
    }

    @Override
    public final MapPoint getPoint(int i) {
        return (MapPoint) points.get(i);
    }

    @Override
    public final int getPointCount() {
        return points.size();
    }

    /**
     * Bounds are computed lazily on first call and cached until readExternal replaces the points.
     */
    @Override
    public final Rectangle2D getBounds() {
        if (bounds != null) {
            return bounds;
        }
        // With no points this returns null.
        for (final Object o1 : points) {
            MapPoint p = (MapPoint) o1;
            if (bounds == null) {
                // The first point starts a zero-size rectangle; adding it again leaves the
                // rectangle unchanged.
                bounds = new Rectangle2D.Double(p.getX(), p.getY(), 0, 0);
            }
            bounds.add(p.getX(), p.getY());
        }
        return bounds;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(EXT_VERSION);

        out.writeInt(points.size());
        for (final Object point : points) {
            MapPoint p = (MapPoint) point;
            // Coordinates are written as float, so each value loses precision on a round trip.
            out.writeFloat((float) p.getX());
            out.writeFloat((float) p.getY());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readExternal(ObjectInput in) throws IOException {
        int version = in.readInt();

        // A stream with any other version leaves the points as they were.
        if (version == EXT_VERSION) {
            final int count = in.readInt();
            points = new ArrayList(count);
            for (int i = 0; i < count; i++) {
                MapPoint p = new SimplePoint(in.readFloat(), in.readFloat());
                points.add(p);
                // Clearing the cache makes getBounds recompute from the new points.
                this.bounds = null;
            }
        }
    }
}
