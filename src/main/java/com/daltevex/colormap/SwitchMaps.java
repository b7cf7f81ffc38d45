package com.daltevex.colormap;

/**
 * Maps interpolation and cycle modes to the case labels used by {@link GradientColorScale}.
 */
final class SwitchMaps {

    /**
     * Indexed by mode minus one; interpolation case 1 is linear and case 2 is the stepped one.
     */
    static final int[] interpMap;

    static final int[] modeMap;

    static {
        interpMap = new int[InterpolationMode.values().length];
        interpMap[0] = 1;
        interpMap[1] = 2;
        // Same cycle-mode mapping as ModeSwitchMap, so the two must agree.
        modeMap = new int[CycleMode.values().length];
        modeMap[2] = 1;
        modeMap[1] = 2;
    }
}
