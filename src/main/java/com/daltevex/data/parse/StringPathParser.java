/*
 * Splits a string into a String array at a single delimiter character. The delimiter is a comma
 * unless the constructor parameter contains delimiter= followed by another character. A null input
 * gives an empty array rather than null.
 */
package com.daltevex.data.parse;

import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

final class StringPathParser implements ValueParser {

    private char delimiter = ',';

    StringPathParser(String param) {
        if ((param != null) && (param.contains("delimiter="))) {
            // The offset 10 is the length of "delimiter=". For example, "delimiter=;" selects ';'.
            // Only one character is taken, and if nothing follows the option, the comma stays.
            final int pos = param.indexOf( "delimiter=" ) + 10;
            if (pos < param.length()) {
                this.delimiter = param.charAt( pos );
            }
        }
    }

    public String getTypeName() {
        return "StringPath";
    }

    public Class getValueClass() {
        return String[].class;
    }

    public Object parse(String s) {
        if (s != null) {
            return new StrTokenizer( s, StrMatcher.charMatcher( delimiter ) ).getTokenArray();
        } else {
            return new String[0];
        }


    }
}
