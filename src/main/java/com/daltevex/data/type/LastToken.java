package com.daltevex.data.type;

import org.a.a.a.a.b;

/**
 * Keeps the last of the semicolon-separated tokens of the text.
 */
public final class LastToken {

    private final String[] tokens;

    public LastToken(String text) {
        tokens = new org.a.a.a.a.g(text, b.a(';')).b();
    }

    @Override
    public final String toString() {
        if (tokens.length > 0) {
            return tokens[tokens.length - 1];
        }
        // Returns null when the text yields no tokens.
        return null;
    }
}
