package com.daltevex.labeling;

/**
 * How an {@link EnhancedJLabel} fits text that is longer than its room: the values are 1-based,
 * as SwitchMaps indexes by value minus one.
 */
public final class LabelMode {

    /** Breaks the text into lines. */
    public static final int WRAP = 1;

    /** Cuts the text and ends it with an ellipsis. */
    public static final int TRUNCATE = 2;

    /** Cuts the text at the border. */
    public static final int CLIP = 3;

    private LabelMode() {
    }

    /**
     * Returns a new array in declaration order on each call, so changing it affects no other
     * caller.
     */
    public static int[] values() {
        return new int[] {WRAP, TRUNCATE, CLIP};
    }
}
