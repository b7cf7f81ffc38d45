/*
 * Wraps an AWT font and converts it to and from a text form of name, style constant and point
 * size, separated by commas.
 */
package com.daltevex.font;

import java.awt.Font;
import java.util.StringTokenizer;

public class SimpleFontModel implements FontModel {

    private final Font font;

    public SimpleFontModel(final Font font) {
        this.font = font;
    }

    /**
     * Example: "Serif, Font.BOLD, 12" yields Serif, bold, size 12. An unrecognized style falls
     * back to plain, a missing token throws NoSuchElementException and a non-numeric size throws
     * NumberFormatException.
     */
    public SimpleFontModel(final String fontName) {
        final StringTokenizer st = new StringTokenizer(fontName, ",");
        final String name = st.nextToken().trim();
        final String style = st.nextToken().trim();
        int styleId = 0;
        if (style.equals("java.awt.Font.PLAIN") || style.equals("Font.PLAIN")) {
            styleId = 0;
        } else if (style.equals("java.awt.Font.BOLD") || style.equals("Font.BOLD")) {
            styleId = 1;
        } else if (style.equals("java.awt.Font.ITALIC") || style.equals("Font.ITALIC")) {
            styleId = 2;
        }
        final int size = new Integer(st.nextToken().trim());
        font = new Font(name, styleId, size);
    }

    public Font getFont() {
        return font;
    }

    public String toString() {

        final String s;
        // Only exactly bold or exactly italic is named; any other style value is written as plain.
        if (font.getStyle() == Font.BOLD) {
            s = "java.awt.Font.BOLD";
        } else if (font.getStyle() == Font.ITALIC) {
            s = "java.awt.Font.ITALIC";
        } else {
            s = "java.awt.Font.PLAIN";
        }
        final String value = font.getName()+","+s+","+font.getSize();
        return value;

    }
}
