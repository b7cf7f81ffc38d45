/*
 * Repeats a fixed text to format a number, and turns a string back into a count.
 */
package com.daltevex.util.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Format that repeats the given text the given times n.
 */
public final class RepeatFormat extends Format {
    private final String text;

    public RepeatFormat(String text) {
        this.text = text;
    }

    public final Object parseObject(String source, ParsePosition pos) {
        // The count is the character count of source, and pos is set to that same value.
        pos.setIndex(source.length());
        return new Integer(source.length());
    }

    public final StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        Number n = (Number) obj;
        // Comparing with the double value rounds a fraction up: 3 gives three copies, 2.5 gives
        // three (i = 0, 1, 2), and 0 or a negative number gives none.
        for (int i = 0; i < n.doubleValue(); i++) {
            toAppendTo.append(text);
        }
        return toAppendTo;
    }
}
