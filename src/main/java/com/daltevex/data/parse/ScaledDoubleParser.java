/*
 * Parses a number into a DoubleTriple together with two scale values that are fixed when the
 * parser is built. The constructor parameter holds both scales separated by a comma, and every
 * parsed value reuses them.
 */
package com.daltevex.data.parse;

import com.daltevex.data.type.DoubleTriple;

import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

final class ScaledDoubleParser implements ValueParser {

    private Double scaleFirst;
    private Double scaleSecond;

    ScaledDoubleParser( String param) {
        if (param != null) {
            // For example, the parameter 0.5,2 gives scaleFirst 0.5 and scaleSecond 2.0. Tokens
            // after the second are ignored, and fewer than two tokens throws
            // ArrayIndexOutOfBoundsException.
            final String[] s = new StrTokenizer( param, StrMatcher.charMatcher( ',' ) ).getTokenArray();
            scaleFirst = Double.parseDouble( s[0] );
            scaleSecond = Double.parseDouble( s[1] );
        } else {
            scaleFirst = null;
            scaleSecond = null;
        }
    }

    public String getTypeName() {
        return "ScaledDouble";
    }

    public Class getValueClass() {
        return DoubleTriple.class;
    }

    public Object parse(String s) {
        // Null or empty input gives null. Other text goes to Double.parseDouble unwrapped, and
        // both scales are null when no parameter was given.
        return (s == null || s.equals( "" )) ? null : new DoubleTriple( Double.parseDouble( s ), scaleFirst, scaleSecond );
    }
}
