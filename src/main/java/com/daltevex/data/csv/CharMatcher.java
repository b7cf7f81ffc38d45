package com.daltevex.data.csv;

/**
 * Base for single-character tests used by the CSV parser. matches is package-private, so only
 * classes in this package can supply matchers.
 */
public abstract class CharMatcher {

    private static final CharMatcher TAB = new SingleCharMatcher('\t');
    private static final CharMatcher QUOTE;

    static {
        new CharSetMatcher(",;");
        QUOTE = new SingleCharMatcher('\"');
    }

    /**
     * Returns the same shared instance on every call. SingleCharMatcher holds no mutable state, so
     * sharing it is fine.
     */
    public static CharMatcher tabMatcher() {
        return TAB;
    }

    public static CharMatcher quoteMatcher() {
        return QUOTE;
    }

    /**
     * Tells whether the given character matches.
     *
     * @param ch the input character
     * @return {@code true} if this character matches, {@code false} if not
     */
    abstract boolean matches(char ch);

}
