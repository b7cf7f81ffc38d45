/*
 * Maps numbers to names from a comma-separated list: format appends the entry at the given index,
 * and parse returns the index of the entry equal to the text.
 */
package com.daltevex.util.text;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class VectorFormat extends Format {
    private final List<String> pattern;

    public VectorFormat(String pattern) {
        // StringTokenizer drops empty fields, so "a,,b" gives two entries, a at 0 and b at 1.
        StringTokenizer st = new StringTokenizer(pattern, ",");
        int count = st.countTokens();
        this.pattern = new ArrayList<String>(count);

        for(int index=0;index<count;index++) {
            this.pattern.add(st.nextToken().trim());
        }

    }

    public Object parseObject(String source, ParsePosition pos){
        return parse(source, pos);
    }

    /**
     * Matching is exact and case-sensitive against the trimmed entries, so " red" does not match
     * "red".
     */
    public Number parse(final String text, final ParsePosition pos) {
        for(int i=0;i<pattern.size();i++)   {
            if(pattern.get(i).equals(text)) {
                pos.setIndex(text.length());
                return new Integer(i);
            }
        }
        // With no match the result is -1, and the error index is the unchanged parse position.
        pos.setErrorIndex(pos.getIndex());
        return new Integer(-1);
    }

    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos){
        Number number = (Number) obj;
        // With "red, green", index 1 appends "green"; an index outside the list throws
        // IndexOutOfBoundsException.
        toAppendTo.append(pattern.get(number.intValue()).toString());
        return toAppendTo;
    }
}
