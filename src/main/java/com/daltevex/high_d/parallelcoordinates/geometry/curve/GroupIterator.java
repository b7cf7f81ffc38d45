package com.daltevex.high_d.parallelcoordinates.geometry.curve;

/**
 * Walks the indices of control points given as ranges.
 */
public class GroupIterator extends com.daltevex.geom.curve.GroupIterator {

    public GroupIterator(int[] ranges) {
        // The ranges array is passed as is to the base iterator, which defines how it is read.
        super(ranges);
    }
}
