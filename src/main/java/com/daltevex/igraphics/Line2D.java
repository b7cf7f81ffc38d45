package com.daltevex.igraphics;

/**
 * Helpers on line segments.
 */
public final class Line2D {

    private Line2D() {
    }

    /**
     * The distance from the point (px, py) to the segment from (x1, y1) to (x2, y2).
     */
    public static double ptSegDist(double x1, double y1, double x2, double y2, double px, double py) {
        // The distance is to the nearest point of the segment, not of the infinite line through
        // it.
        return java.awt.geom.Line2D.ptSegDist(x1, y1, x2, y2, px, py);
    }
}
