/*
 * Wraps one AWT font as a platform font. Deriving a size builds a new wrapper, and equality and
 * hashing follow the wrapped font.
 */
package com.daltevex.igraphics.swing;

import com.daltevex.igraphics.CPFont;

import java.awt.Font;

/**
 * A Swing font.
 */
public class SwingFont implements CPFont<Font> {

    private final Font font;

    public SwingFont(Font font) {
        this.font = font;
    }

    public SwingFont(String name, int style, int size) {
        this(new Font(name, style, size));
    }

    public Font getNativeFont() {
        return font;
    }

    public CPFont<Font> deriveFontSize(double size) {
        // The cast matters: AWT's deriveFont(float) changes the size, while deriveFont(int) would
        // change the style instead.
        return new SwingFont(font.deriveFont((float) size));
    }

    public float getSize2D() {
        return font.getSize2D();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SwingFont && font.equals(((SwingFont) o).font);
    }

    @Override
    public int hashCode() {
        return font.hashCode();
    }

    @Override
    public String toString() {
        return font.toString();
    }
}
