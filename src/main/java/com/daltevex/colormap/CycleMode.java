package com.daltevex.colormap;

/**
 * How a colour scale treats positions beyond its range: clamped to the ends, repeated, or
 * reflected back and forth. The modes are numbered from 1.
 */
final class CycleMode {

    static final int CLAMP = 1;
    static final int REPEAT = 2;
    static final int REFLECT = 3;

    private CycleMode() {
    }

    /**
     * Returns a new array on each call, so callers may change it.
     */
    static int[] values() {
        return new int[]{CLAMP, REPEAT, REFLECT};
    }
}
