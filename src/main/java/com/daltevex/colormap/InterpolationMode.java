package com.daltevex.colormap;

/**
 * How a colour scale colours positions between two stops: blended linearly, or with the colour of
 * the lower stop. The modes are numbered from 1.
 */
final class InterpolationMode {

    static final int LINEAR = 1;
    static final int STEP = 2;

    private InterpolationMode() {
    }

    /**
     * Builds a new array on every call, so a caller that changes it affects no other caller.
     */
    static int[] values() {
        return new int[]{LINEAR, STEP};
    }
}
