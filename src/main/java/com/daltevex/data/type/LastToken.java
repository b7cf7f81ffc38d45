/*
 * Splits text on semicolons with Commons Lang's StrTokenizer and shows only the last piece, so
 * "a;b;c" prints as c; text with no tokens prints as null.
 */
package com.daltevex.data.type;

import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

public final class LastToken {

    private final String[] tokens;

    public LastToken(String text) {
        tokens = new StrTokenizer(text, StrMatcher.charMatcher(';')).getTokenArray();
    }

    @Override
    public final String toString() {
        if (tokens.length > 0) {
            return tokens[tokens.length - 1];
        }
        return null;
    }
}
