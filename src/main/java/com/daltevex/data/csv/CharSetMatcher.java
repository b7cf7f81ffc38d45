package com.daltevex.data.csv;

/**
 * Matches any of a set of characters.
 *
 */
public final class CharSetMatcher extends CharMatcher {

    /**
     * The characters to be matched against.
     */
    private final char[] chars;

    /**
     * Constructs a new matcher for the given characters.
     *
     * @param chars the characters to be matched
     */
    public CharSetMatcher(String chars) {
        // Works on its own copy of the characters. An empty string gives a matcher that never
        // matches; duplicates change nothing.
        this.chars = chars.toCharArray();
    }

    /**
     * Indicates whether a character is one of the matched characters.
     *
     * @param candidate a character from the String being scanned
     * @return whether the character is in the set
     */
    @Override
    public final boolean matches(char candidate) {
        // A linear scan, which stays cheap for the few delimiter characters it is given, such as
        // ",;".
        for (char c : chars) {
            if (c == candidate) {
                return true;
            }
        }

        return false;
    }

}
