/*
 * Adapts java.awt.Color to RgbaColor. Each constructor builds one Color, the channel getters read
 * from it, and equality and hashing follow it.
 */
package com.daltevex.colorfactory.swing;

import com.daltevex.colorfactory.RgbaColor;

import java.awt.Color;

public class SwingColor extends RgbaColor {

    private final Color color;

    public SwingColor(int argb) {
        // Passing true makes the top byte of argb the alpha, so 0x80FF0000 yields partly
        // transparent red rather than opaque red.
        color = new Color(argb, true);
    }

    public SwingColor(int red, int green, int blue, int alpha) {
        // java.awt.Color rejects any channel outside 0..255 with an IllegalArgumentException.
        color = new Color(red, green, blue, alpha);
    }

    public final int getRed() {
        return color.getRed();
    }

    public final int getGreen() {
        return color.getGreen();
    }

    public final int getBlue() {
        return color.getBlue();
    }

    public final int getAlpha() {
        return color.getAlpha();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final SwingColor that = (SwingColor) o;

        // Two instances are equal exactly when their wrapped Colors are equal, that is, when they
        // hold the same RGBA value.
        if (!color.equals(that.color)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + color.hashCode();
        return result;
    }

    public String toString() {
        return "SwingColor{" +
                "nativeColor=" + color +
                '}';
    }

    /**
     * Returns the wrapped java.awt.Color itself, typed as Object.
     */
    public final Object getNativeColor() {
        return color;
    }
}
