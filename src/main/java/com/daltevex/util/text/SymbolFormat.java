/*
 * Renders a count as repeated copies of the pattern string, and reads a count back as a length of
 * text.
 */
package com.daltevex.util.text;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

public class SymbolFormat extends Format {
    private final String pattern;

    public SymbolFormat(String pattern) {
        this.pattern = pattern;
    }

    public Object parseObject(String source, ParsePosition pos){
        return parse(source, pos);
    }

    public Number parse(final String text, final ParsePosition pos) {
        // The count is the text's character count and is not checked against the pattern.
        pos.setIndex(text.length());
        return new Integer(text.length());
    }

    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos){
        Number number = (Number) obj;
        // Compares against doubleValue, so a fraction rounds up: 2.5 appends three copies, and
        // zero or a negative number appends nothing.
        for(int i=0;i<number.doubleValue();i++)
            toAppendTo.append(pattern);
        return toAppendTo;
    }

}
