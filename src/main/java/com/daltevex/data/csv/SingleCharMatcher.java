package com.daltevex.data.csv;

/**
 * Matches a single character.
 *
 */
public final class SingleCharMatcher extends CharMatcher {

    /**
     * The character to be matched against.
     */
    private final char ch;

    /**
     * Constructs a new matcher for the given character.
     *
     * @param ch the character to be matched
     */
    public SingleCharMatcher(char ch) {
        this.ch = ch;
    }

    /**
     * Indicates whether a character is the matched character.
     *
     * @param candidate a character from the String being scanned
     * @return whether the character is equal to the matched one
     */
    @Override
    public final boolean matches(char candidate) {
        // Exact char equality, with no case folding.
        if (ch == candidate) {
            return true;
        } else {
            return false;
        }
    }

}
