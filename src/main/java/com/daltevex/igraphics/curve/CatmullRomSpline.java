package com.daltevex.igraphics.curve;

/**
 * The Catmull-Rom spline through control points.
 */
public class CatmullRomSpline extends com.daltevex.geom.curve.CatmullRomSpline implements Curve {

    /**
     * Passes both arguments to the geom spline unchanged; this type only adds Curve.
     */
    public CatmullRomSpline(ControlPath path, GroupIterator group) {
        super(path, group);
    }
}
