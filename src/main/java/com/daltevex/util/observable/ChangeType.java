package com.daltevex.util.observable;

/**
 * An enumeration of change types to indicate what type of change happened to a model.
 */
public final class ChangeType {
    /**
     * Plain int constants, so any int can be passed where a change type is expected.
     */
    public static final int RANGE_CHANGED = 1;
    public static final int VALUE_CHANGED = 2;

    /**
     * An int[] of all values for this enumeration.
     */
    private static final int[] values = {RANGE_CHANGED, VALUE_CHANGED};
}
