/*
 * Stand-in for an obfuscated string matcher factory (package org.a.a.a.a, not served); the
 * callers use it as commons-lang 2.6's StrMatcher, to which it hands on.
 */
package org.a.a.a.a;

import org.apache.commons.lang.text.StrMatcher;

public final class b {
    private b() {
    }

    /** Matches the one delimiter character. */
    public static StrMatcher a(char delimiter) {
        return StrMatcher.charMatcher(delimiter);
    }

    /** Matches any one of the characters in the string. */
    public static StrMatcher a(String delimiters) {
        return StrMatcher.charSetMatcher(delimiters);
    }

    /** Matches one space. */
    public static StrMatcher a() {
        return StrMatcher.spaceMatcher();
    }

    /** Matches white space (space, tab, new line, carriage return, form feed). */
    public static StrMatcher c() {
        return StrMatcher.splitMatcher();
    }
}
