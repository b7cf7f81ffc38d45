package com.daltevex.colormap;

/**
 * Maps cycle modes to the case labels used by {@link ListColorScale#getColorAt(double)}.
 */
final class ModeSwitchMap {

    /**
     * Indexed by mode minus one; slots left at zero match no case label.
     */
    static final int[] modeMap;

    static {
        // Sized by the number of cycle modes, so indexes 1 and 2 need at least three modes.
        modeMap = new int[CycleMode.values().length];
        modeMap[2] = 1;
        modeMap[1] = 2;
    }
}
