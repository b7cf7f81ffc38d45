package com.daltevex.format;

/**
 * Base of the formats: plain text is the formatting without HTML.
 */
public abstract class AbstractFormat<Format> implements CPFormat<Format> {

    public String format(Object obj) {
        return formatHtml(obj, false);
    }

    /**
     * Null unless a subclass overrides it, as the Swing wrapper does.
     */
    public String getPattern() {
        return null;
    }
}
