package com.daltevex.igraphics;

/**
 * Helpers on points in double coordinates.
 */
public final class Point2D {

    private Point2D() {
    }

    public static double distance(double x1, double y1, double x2, double y2) {
        // The straight-line distance, e.g. from (0, 0) to (3, 4) is 5.
        return com.daltevex.geom.Point2D.distance(x1, y1, x2, y2);
    }
}
