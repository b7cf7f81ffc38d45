package com.daltevex.geom;

/**
 * Walks the segments of a shape's outline.
 */
public interface PathIterator {

    /**
     * These values equal java.awt.geom.PathIterator's, which AwtShapes relies on when passing
     * segment types straight through.
     */
    int SEG_MOVETO = 0;
    int SEG_LINETO = 1;
    int SEG_QUADTO = 2;
    int SEG_CUBICTO = 3;
    int SEG_CLOSE = 4;

    boolean isDone();

    void next();

    int currentSegment(float[] coords);

    int currentSegment(double[] coords);
}
