package com.daltevex.igraphics.curve;

/**
 * Walks the indices of control points given as ranges.
 */
public class GroupIterator extends com.daltevex.geom.curve.GroupIterator {

    public GroupIterator(int[] ranges) {
        // Passes the ranges to the geom iterator as they stand.
        super(ranges);
    }
}
