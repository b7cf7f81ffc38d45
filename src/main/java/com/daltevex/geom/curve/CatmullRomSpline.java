package com.daltevex.geom.curve;

/**
 * The Catmull-Rom spline through the control points the group iterator names. It passes through
 * every point but the first and the last, which only set the direction at its two ends; to reach
 * the ends, callers give the end points twice.
 */
public class CatmullRomSpline implements Curve {

    private final ControlPath path;

    private final GroupIterator group;

    public CatmullRomSpline(ControlPath path, GroupIterator group) {
        this.path = path;
        this.group = group;
    }

    /**
     * Appends the spline as cubic Bezier segments, one between each two inner points.
     */
    public void appendTo(ShapeMultiPath mp) {
        int[] index = group.indices();
        // Fewer than four indices make no segment, so nothing is appended, not even a moveTo.
        if (index.length < 4) {
            return;
        }
        double[] start = path.getPoint(index[1]).getLocation();
        mp.moveTo(start[0], start[1]);
        for (int i = 1; i + 2 < index.length; i++) {
            double[] p0 = path.getPoint(index[i - 1]).getLocation();
            double[] p1 = path.getPoint(index[i]).getLocation();
            double[] p2 = path.getPoint(index[i + 1]).getLocation();
            double[] p3 = path.getPoint(index[i + 2]).getLocation();
            // Each handle moves the inner point by a sixth of the chord across it: p0 (0,0), p1
            // (6,0) and p2 (12,6) give the first handle (8,1).
            mp.curveTo(p1[0] + (p2[0] - p0[0]) / 6, p1[1] + (p2[1] - p0[1]) / 6,
                    p2[0] - (p3[0] - p1[0]) / 6, p2[1] - (p3[1] - p1[1]) / 6,
                    p2[0], p2[1]);
        }
    }
}
