/*
 * Stand-in for an obfuscated string tokenizer (package org.a.a.a.a, not served); the callers use
 * it as commons-lang 2.6's StrTokenizer, which it extends.
 */
package org.a.a.a.a;

import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

public class g extends StrTokenizer {
    public g(String input, StrMatcher delimiter) {
        super(input, delimiter);
    }

    public g(String input, StrMatcher delimiter, StrMatcher quote) {
        super(input, delimiter, quote);
    }

    /** A tokenizer for one comma separated line: double quotes group, tokens are trimmed. */
    public static g b(String line) {
        g tokenizer = new g(line, StrMatcher.commaMatcher(), StrMatcher.doubleQuoteMatcher());
        tokenizer.setTrimmerMatcher(StrMatcher.trimMatcher());
        tokenizer.setEmptyTokenAsNull(false);
        tokenizer.setIgnoreEmptyTokens(false);
        return tokenizer;
    }

    /** Same as {@link #b(String)}; the one caller parses comma separated quote lines. */
    public static g a(String line) {
        return b(line);
    }

    /** The next token. */
    public String a() {
        return nextToken();
    }

    /** All tokens. */
    public String[] b() {
        return getTokenArray();
    }
}
