/*
 * Matches exactly the one character given at construction, as the shared tab and double-quote
 * matchers do.
 */
package com.daltevex.data.reader;

/**
 * Matches one character.
 */
public class SingleCharMatcher extends CharMatcher {
    private final char ch;

    public SingleCharMatcher(char ch) {
        this.ch = ch;
    }

    public boolean matches(char candidate) {
        return ch == candidate;
    }
}
