package com.daltevex.format;

/**
 * Formats values into text, and parses text back, on any platform.
 *
 * @param <Format> the platform's format type
 */
public interface CPFormat<Format> {

    /**
     * Thrown when a text cannot be parsed.
     */
    class ParsingException extends Exception {
        /**
         * In the Swing formats this offset counts from the start of the trimmed text.
         */
        private final int errorOffset;

        public ParsingException(String message, int errorOffset) {
            super(message);
            this.errorOffset = errorOffset;
        }

        /**
         * Where in the text parsing failed.
         */
        public int getErrorOffset() {
            return errorOffset;
        }
    }

    /**
     * The value as plain text.
     */
    String format(Object obj);

    /**
     * The value as text, in HTML where supported.
     */
    String formatHtml(Object obj, boolean htmlSupported);

    /**
     * The same as formatHtml, under the name the treemap models call.
     */
    default String format(Object obj, boolean htmlSupported) {
        return formatHtml(obj, htmlSupported);
    }

    /**
     * In the Swing formats, text with unparsed characters left after trimming also fails.
     */
    Object parse(String text) throws ParsingException;

    /**
     * The platform's format behind this one, or null.
     */
    Format getNativeFormat();

    /**
     * The pattern the format was made from, or null.
     */
    String getPattern();
}
