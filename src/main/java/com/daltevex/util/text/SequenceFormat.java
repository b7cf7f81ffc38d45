/*
 * Maps between numbers and positions in the pattern string: format appends the one pattern
 * character at the given index, and parse finds the text inside the pattern.
 */
package com.daltevex.util.text;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

public class SequenceFormat extends Format {
    private final String pattern;

    public SequenceFormat(String pattern) {
        this.pattern = pattern;
    }

    public Object parseObject(String source, ParsePosition pos){
        return parse(source, pos);
    }

    public Number parse(final String text, final ParsePosition pos) {
        // With pattern "abc", text "bc" gives 1 and sets pos to 2; absent text gives -1 and leaves
        // pos unchanged.
        int index = pattern.indexOf(text);
        if (index >= 0) {
            pos.setIndex(text.length());
        }
        return new Integer(index);
    }

    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos){
        Number number = (Number) obj;
        // An index outside the pattern throws StringIndexOutOfBoundsException.
        toAppendTo.append(pattern.substring(number.intValue(), number.intValue()+1));
        return toAppendTo;
    }

}
