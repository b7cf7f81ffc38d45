/*
 * Builds an AWT Color with alpha from text, either starting with # or as comma-separated red,
 * green, blue and optional alpha, and prints it as # plus hex RGB. The packed ARGB int comes from
 * a static helper because the super constructor call must come first.
 */
package com.daltevex.data.type;

import java.awt.Color;
import java.util.StringTokenizer;

public final class ParsedColor extends Color {

    public ParsedColor(String value) {
        super(parseRgb(value), true);
    }

    private static int parseRgb(String value) {
        int r = 0;
        int g = 0;
        int b = 0;
        int a = 0;

        if (value.startsWith("#")) {
            // Text starting with # bypasses the parsing below, and that routine's packed RGB is
            // returned unchanged.
            return com.a.a.a.f.b(value).getRGB();
        }
        else {
            // "255, 128, 0" gives r=255, g=128, b=0 after trimming, and alpha defaults to 255.
            // Fewer than three parts throws NoSuchElementException, and non-numeric parts throw
            // NumberFormatException.
            StringTokenizer tokenizer = new StringTokenizer(value, ",");
            String token = tokenizer.nextToken().trim();
            r = new Integer(token).intValue();
            token = tokenizer.nextToken().trim();
            g = new Integer(token).intValue();
            token = tokenizer.nextToken().trim();
            b = new Integer(token).intValue();
            if (tokenizer.hasMoreTokens()) {
                token = tokenizer.nextToken().trim();
                a = new Integer(token).intValue();
            }
            else {
                a = 255;
            }
        }
        // Each part keeps only its low eight bits, so 256 becomes 0. 255,128,0 with alpha 255
        // packs to 0xFFFF8000.
        return ((a & 0xff) << 24) |
                ((r & 0xff) << 16) |
                ((g & 0xff) << 8) |
                ((b & 0xff) << 0);
    }

    public final String toString() {
        int value = ((getRed() & 0xff) << 16) |
                ((getGreen() & 0xff) << 8) |
                ((getBlue() & 0xff) << 0);
        // Alpha is left out, so the color 255,128,0 prints as #ff8000.
        return "#" + Integer.toHexString(value);
    }
}
