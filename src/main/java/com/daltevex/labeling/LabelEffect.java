package com.daltevex.labeling;

/**
 * The effect an {@link EnhancedJLabel} paints behind its text: the values are 1-based, as
 * SwitchMaps indexes by value minus one.
 */
public final class LabelEffect {

    public static final int NONE = 1;

    public static final int SHADOW = 2;

    public static final int GLOW = 3;

    public static final int OUTLINE = 4;

    public static final int VERTICAL_SHADOW = 5;

    private LabelEffect() {
    }

    /**
     * Returns a new array on each call, so a caller can change it without affecting other callers.
     */
    public static int[] values() {
        return new int[] {NONE, SHADOW, GLOW, OUTLINE, VERTICAL_SHADOW};
    }
}
