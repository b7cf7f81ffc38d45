/*
 * Translates the int mode and effect values into the case numbers the label UI switches on. Each
 * array is indexed by value minus one, and any entry left unassigned stays 0, which reaches the
 * default branch.
 */
package com.daltevex.labeling;

// Maps mode and effect values to the case numbers used by the label UI's switches
final class SwitchMaps {
    static final int[] modeOrdinals;
    static final int[] effectOrdinals = new int[LabelEffect.values().length];

    static {
        try {
            // Each assignment is guarded on its own, so a missing constant leaves only its own
            // entry at 0.
            SwitchMaps.effectOrdinals[LabelEffect.SHADOW - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SwitchMaps.effectOrdinals[LabelEffect.GLOW - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            SwitchMaps.effectOrdinals[LabelEffect.OUTLINE - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            SwitchMaps.effectOrdinals[LabelEffect.VERTICAL_SHADOW - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
        // Sized by the number of LabelMode values, so every mode value must lie between 1 and that
        // count.
        modeOrdinals = new int[LabelMode.values().length];
        try {
            SwitchMaps.modeOrdinals[LabelMode.WRAP - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SwitchMaps.modeOrdinals[LabelMode.TRUNCATE - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            SwitchMaps.modeOrdinals[LabelMode.CLIP - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
