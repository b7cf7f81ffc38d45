package com.daltevex.geom.curve;

/**
 * Walks the indices of control points given as ranges: {from1, to1, from2, to2, ...}, each
 * inclusive and walked in its own direction.
 */
public class GroupIterator {

    private final int[] ranges;

    public GroupIterator(int[] ranges) {
        // Cloned, so later changes to the caller's array do not change the indices.
        this.ranges = ranges.clone();
    }

    /**
     * The indices the ranges name, in order.
     */
    public int[] indices() {
        int count = 0;
        // An odd trailing entry has no partner and is ignored. For example, {0, 3, 5, 4} gives 0,
        // 1, 2, 3, 5, 4.
        for (int r = 0; r + 1 < ranges.length; r += 2) {
            count += Math.abs(ranges[r + 1] - ranges[r]) + 1;
        }
        int[] indices = new int[count];
        int k = 0;
        for (int r = 0; r + 1 < ranges.length; r += 2) {
            int step = ranges[r + 1] >= ranges[r] ? 1 : -1;
            for (int i = ranges[r]; ; i += step) {
                indices[k++] = i;
                if (i == ranges[r + 1]) {
                    break;
                }
            }
        }
        return indices;
    }
}
