/*
 * Converts Swing alignment codes to display names and back as a java.text.Format, pairing a code
 * with its name by index in two parallel arrays. Subclasses only supply the arrays.
 */
package com.daltevex.application.treemap.document;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Shows alignment codes of {@link javax.swing.SwingConstants} by their names.
 */
abstract class AlignmentFormat extends Format {

    private final int[] codes;

    private final String[] names;

    AlignmentFormat(int[] codes, String[] names) {
        this.codes = codes;
        this.names = names;
    }

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        for (int i = 0; i < codes.length; i++) {
            if (obj instanceof Integer && (Integer) obj == codes[i]) {
                return toAppendTo.append(names[i]);
            }
        }
        // A code with no name, a non-Integer or null is appended as String.valueOf would write it.
        return toAppendTo.append(obj);
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        for (int i = 0; i < names.length; i++) {
            // Takes the first name in array order that starts at the parse position and moves the
            // position past it. When nothing matches, the position is left unchanged and null is
            // returned.
            if (source.startsWith(names[i], pos.getIndex())) {
                pos.setIndex(pos.getIndex() + names[i].length());
                return codes[i];
            }
        }
        return null;
    }
}
