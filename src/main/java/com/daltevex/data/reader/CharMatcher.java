package com.daltevex.data.reader;

/**
 * Tells whether a character is a delimiter or a quote.
 */
public abstract class CharMatcher {

    private static final CharMatcher TAB = new SingleCharMatcher('\t');
    private static final CharMatcher DOUBLE_QUOTE = new SingleCharMatcher('"');

    public static CharMatcher getTabMatcher() {
        return TAB;
    }

    public static CharMatcher getDoubleQuoteMatcher() {
        return DOUBLE_QUOTE;
    }

    public abstract boolean matches(char ch);
}
