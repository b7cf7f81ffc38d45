/*
 * Holds control points and curves in two lists that keep insertion order and are addressed by
 * zero-based index.
 */
package com.daltevex.geom.curve;

import java.util.ArrayList;
import java.util.List;

/**
 * The control points of curves, and the curves made from them.
 */
public class ControlPath {

    private final List<Point> points = new ArrayList<Point>();

    private final List<Curve> curves = new ArrayList<Curve>();

    public void addPoint(Point point) {
        points.add(point);
    }

    public int numPoints() {
        return points.size();
    }

    public Point getPoint(int i) {
        // Throws IndexOutOfBoundsException for an i outside 0 to numPoints() minus one.
        return points.get(i);
    }

    public void addCurve(Curve curve) {
        curves.add(curve);
    }

    public int numCurves() {
        return curves.size();
    }

    public Curve getCurve(int i) {
        // Throws IndexOutOfBoundsException for an i outside 0 to numCurves() minus one.
        return curves.get(i);
    }
}
