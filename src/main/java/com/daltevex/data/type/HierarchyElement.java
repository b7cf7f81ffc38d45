/*
 * Holds a semicolon-separated path such as "Energy;Oil;Drilling" split into its parts, and shows
 * the last part as its text.
 */
package com.daltevex.data.type;

import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

public class HierarchyElement {
    private final String[] path;

    public HierarchyElement(String values) {
        final StrTokenizer tokenizer = new StrTokenizer(values, StrMatcher.charMatcher(';'));
        path = tokenizer.getTokenArray();
    }

    public String[] getPath() {
        return path;
    }

    /**
     * Returns null for an empty path, e.g. when built from an empty string.
     */
    public String toString() {
        if (path.length > 0) {
            return path[path.length-1];
        }
        return null;
    }
}
