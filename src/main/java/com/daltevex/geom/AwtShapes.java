/*
 * Converts between this package's geometry types and java.awt.geom, so that those types can hand
 * bounds, hit tests and outlines to AWT. Rectangles are copied value by value, other shapes become
 * AWT paths rebuilt from their segments, and AWT path iterators are wrapped as this package's
 * PathIterator.
 */
package com.daltevex.geom;

/**
 * Bridges the shapes of this package and those of java.awt.geom, which do the computing and the
 * drawing.
 */
public final class AwtShapes {

    /**
     * Only static helpers; never instantiated.
     */
    private AwtShapes() {
    }

    static java.awt.geom.Rectangle2D toAwt(Rectangle2D r) {
        return new java.awt.geom.Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    static Rectangle2D fromAwt(java.awt.geom.Rectangle2D r) {
        return new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    /**
     * An AWT shape whose outline is the one of the given shape.
     */
    public static java.awt.Shape toAwt(Shape shape) {
        if (shape instanceof Path2D) {
            // Returns the wrapped AWT path itself, not a copy, so changes through either one show
            // in both.
            return ((Path2D) shape).path;
        }
        // Any other shape is rebuilt from its outline's segments.
        return toAwt(shape.getPathIterator());
    }

    /**
     * An AWT path of the segments the iterator walks.
     */
    static java.awt.geom.Path2D.Double toAwt(PathIterator it) {
        java.awt.geom.Path2D.Double path = new java.awt.geom.Path2D.Double();
        // Six slots, enough for the three points of a cubic segment.
        double[] c = new double[6];
        while (!it.isDone()) {
            switch (it.currentSegment(c)) {
                case PathIterator.SEG_MOVETO: path.moveTo(c[0], c[1]); break;
                case PathIterator.SEG_LINETO: path.lineTo(c[0], c[1]); break;
                case PathIterator.SEG_QUADTO: path.quadTo(c[0], c[1], c[2], c[3]); break;
                case PathIterator.SEG_CUBICTO: path.curveTo(c[0], c[1], c[2], c[3], c[4], c[5]); break;
                // SEG_CLOSE, and any other code, closes the current subpath.
                default: path.closePath(); break;
            }
            it.next();
        }
        return path;
    }

    /**
     * Forwards each call unchanged. This works because the segment constants here have the same
     * values, 0 to 4, as AWT's.
     */
    static PathIterator iterator(final java.awt.geom.PathIterator it) {
        return new PathIterator() {
            public boolean isDone() {
                return it.isDone();
            }

            public void next() {
                it.next();
            }

            public int currentSegment(float[] coords) {
                return it.currentSegment(coords);
            }

            public int currentSegment(double[] coords) {
                return it.currentSegment(coords);
            }
        };
    }
}
