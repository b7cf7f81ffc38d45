package com.daltevex.util.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Format of a list of terms.
 *
 */
public final class ListFormat extends Format {
    private final List items;

    public ListFormat(String definition) {
        // Items are split on commas and trimmed, so "a, b ,c" yields "a", "b" and "c"; empty
        // tokens are skipped by the tokenizer.
        StringTokenizer st = new StringTokenizer(definition, ",");
        int n = st.countTokens();
        items = new ArrayList(n);
        for (int i = 0; i < n; i++) {
            items.add(st.nextToken().trim());
        }
    }

    /**
     * Returns the index of the first item equal to source, with pos advanced past it, or -1 with
     * the error index set when none matches.
     */
    public final Object parseObject(String source, ParsePosition pos) {
        for (int i = 0; i < items.size(); i++) {
            if (((String) items.get(i)).equals(source)) {
                pos.setIndex(source.length());
                return new Integer(i);
            }
        }
        pos.setErrorIndex(pos.getIndex());
        return new Integer(-1);
    }

    public final StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        Number n = (Number) obj;
        // The number is used directly as a list index, so an index outside the list throws.
        toAppendTo.append(((String) items.get(n.intValue())).toString());
        return toAppendTo;
    }
}
