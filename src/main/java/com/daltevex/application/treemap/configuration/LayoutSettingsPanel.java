/*
 * Two static converters turn Swing alignment codes into display names and back. One handles top,
 * center and bottom, the other left, center and right. Both use one lookup class that keeps
 * parallel arrays of codes and names, paired by index.
 */
package com.daltevex.application.treemap.configuration;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ObjectConverter;

import javax.swing.SwingConstants;

/**
 * The layout settings of the labels: the converters that name their alignments (the codes of
 * {@link SwingConstants}) in the choices.
 */
public class LayoutSettingsPanel {

    static final ObjectConverter verticalAlignmentConverter = new AlignmentConverter(
            new int[]{SwingConstants.TOP, SwingConstants.CENTER, SwingConstants.BOTTOM}, new String[]{"Top", "Center", "Bottom"});

    static final ObjectConverter horitzonalAlignmentConverter = new AlignmentConverter(
            new int[]{SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.RIGHT}, new String[]{"Left", "Center", "Right"});

    private static class AlignmentConverter implements ObjectConverter {
        private final int[] codes;
        private final String[] names;

        AlignmentConverter(int[] codes, String[] names) {
            this.codes = codes;
            this.names = names;
        }

        /**
         * Scans the codes in order and returns the name at the same index, so CENTER gives
         * "Center". Any other object falls back to its own toString, and null gives an empty
         * string.
         */
        public String toString(Object object, ConverterContext context) {
            for (int i = 0; i < codes.length; i++) {
                if (object instanceof Integer && (Integer) object == codes[i]) {
                    return names[i];
                }
            }
            return object != null ? object.toString() : "";
        }

        /**
         * Answers true for every value, leaving the fallbacks above to handle anything that
         * matches no code.
         */
        public boolean supportToString(Object object, ConverterContext context) {
            return true;
        }

        /**
         * Compares the string exactly, case included, with each name. An unknown string or null
         * gives null rather than a code.
         */
        public Object fromString(String string, ConverterContext context) {
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(string)) {
                    return codes[i];
                }
            }
            return null;
        }

        public boolean supportFromString(String string, ConverterContext context) {
            return true;
        }
    }
}
