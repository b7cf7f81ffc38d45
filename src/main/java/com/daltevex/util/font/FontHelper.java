package com.daltevex.util.font;

import java.awt.Font;
import java.awt.FontMetrics;

public class FontHelper {

    /**
     * @param font    [style] [-size]
     * @see java.awt.Font#decode(String)
     */
    public static Font decode(String font, Font defaultFont) {
        // Font.decode falls back to a default font instead of returning null, so defaultFont may
        // never be used.
        Font f = Font.decode(font);
        if (f != null) return f;

        return defaultFont;
    }

    /**
     * Encodes a font as name-style-size.
     *
     * @see java.awt.Font#decode(String)
     */
    public static String encode(Font font) {
        String strStyle;
        if (font.isBold()) {
            strStyle = font.isItalic() ? "bolditalic" : "bold";
        } else {
            strStyle = font.isItalic() ? "italic" : "plain";
        }

        // Produces for example "Dialog-bolditalic-12", a form that Font.decode reads back.
        return font.getName() + "-" + strStyle + "-" + font.getSize();
    }

    /**
     * Truncates a piece of text to fit the available space. If truncation is performed, <code>...</code> is appended
     * to the new string.
     *
     * @param text              the full string
     * @param maxWidth          width of the whole truncated string
     * @param minStringLength   minimum final string length
     * @param fontMetrics       font metrics
     * @return a truncated string fitting the available space
     */
    public static String truncateString(String text, int maxWidth, int minStringLength, FontMetrics fontMetrics) {
        String appendix = "...";
        final int full_width = fontMetrics.stringWidth(text);
        if (full_width <= maxWidth) {
            return text;
        }

        final int appendix_width = fontMetrics.stringWidth(appendix);
        final int truncated_width = maxWidth - appendix_width;
        // If the space left once "..." is taken is no wider than "..." itself, an empty string is
        // returned instead of a stub.
        if (truncated_width <= appendix_width) {
            return "";
        }

        // First guess assumes evenly wide characters: 40 characters at 200 px with 80 px available
        // gives 16.
        int truncated_length = (int)Math.floor(text.length() * ((double)truncated_width / (double) full_width));
        if (truncated_length < minStringLength) {
            return "";
        }

        String truncated_text = text.substring(0, truncated_length);
        // The shrinking loop trims one character at a time until the width fits or the text falls
        // below minStringLength.
        while (truncated_text.length() >= minStringLength && fontMetrics.stringWidth(truncated_text) > truncated_width) {
            truncated_text = truncated_text.substring(0, truncated_text.length() - 1);
        }

        if (truncated_text.length() < minStringLength) {
            return "";
        }

        // Trailing spaces are trimmed so "..." follows the last visible character.
        return truncated_text.trim() + appendix;
    }
}
