/*
 * Adapts the geometry library's Catmull-Rom spline to the Java2D path. appendTo first builds the
 * spline into the library's own multipath, using the target's dimension and flatness, and then
 * copies that path's segments into the Java2D path.
 */
package com.daltevex.high_d.parallelcoordinates.geometry.curve;

import com.daltevex.geom.PathIterator;

/**
 * The Catmull-Rom spline through control points, appended to a Java2D path as the straight
 * segments that stay within the path's flatness.
 */
public class CatmullRomSpline extends com.daltevex.geom.curve.CatmullRomSpline implements Curve {

    public CatmullRomSpline(ControlPath path, GroupIterator group) {
        super(path, group);
    }

    @Override
    public void appendTo(ShapeMultiPath path) {
        // The temporary path takes the target's dimension and flatness, so the segments it holds
        // are matched to the path they are copied into.
        com.daltevex.geom.curve.ShapeMultiPath flat = new com.daltevex.geom.curve.ShapeMultiPath(path.getDimension());
        flat.setFlatness(path.getFlatness());
        appendTo(flat);
        double[] coords = new double[6];
        // Only the first two coordinates of each point are copied. Move, line and close segments
        // are copied as they are, and any other kind of segment is dropped.
        for (PathIterator it = flat.getPathIterator(); !it.isDone(); it.next()) {
            switch (it.currentSegment(coords)) {
                case PathIterator.SEG_MOVETO:
                    path.moveTo(coords[0], coords[1]);
                    break;
                case PathIterator.SEG_LINETO:
                    path.lineTo(coords[0], coords[1]);
                    break;
                case PathIterator.SEG_CLOSE:
                    path.closePath();
                    break;
                default:
                    break;
            }
        }
    }
}
