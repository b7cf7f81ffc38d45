package com.daltevex.util.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Format that gets a character by the given index.
 *
 */
public final class CharSetFormat extends Format {
    private final String characters;

    public CharSetFormat(String characters) {
        this.characters = characters;
    }

    public final Object parseObject(String source, ParsePosition pos) {
        // Returns the position of source as a substring of the characters, or -1 when it is
        // absent; pos is advanced past source only when it is found.
        int index = characters.indexOf(source);
        if (index >= 0) {
            pos.setIndex(source.length());
        }
        return new Integer(index);
    }

    public final StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        Number n = (Number) obj;
        // Appends exactly one character, the one at the index; an index outside 0..length-1
        // throws.
        toAppendTo.append(characters.substring(n.intValue(), n.intValue() + 1));
        return toAppendTo;
    }
}
