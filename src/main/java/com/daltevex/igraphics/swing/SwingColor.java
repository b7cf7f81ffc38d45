/*
 * Wraps one java.awt.Color as a platform colour. Each channel is read from the wrapped colour, and
 * equality and hashing follow it, so two wrappers of equal AWT colours are equal and hash alike.
 */
package com.daltevex.igraphics.swing;

import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;

import java.awt.Color;

/**
 * A Swing colour.
 */
public class SwingColor implements CPColor<Color> {

    private final Color color;

    public SwingColor(Color color) {
        this.color = color;
    }

    public SwingColor(int r, int g, int b) {
        this(new Color(r, g, b));
    }

    public SwingColor(int r, int g, int b, int a) {
        this(new Color(r, g, b, a));
    }

    /**
     * A colour from its ARGB value.
     */
    public SwingColor(int argb) {
        // The true flag takes alpha from the top byte: 0x80FF0000 gives red 255, green 0, blue 0,
        // alpha 128. Without the flag the colour would be opaque.
        this(new Color(argb, true));
    }

    public Color getNativeColor() {
        return color;
    }

    public int getRed() {
        return color.getRed();
    }

    public int getGreen() {
        return color.getGreen();
    }

    public int getBlue() {
        return color.getBlue();
    }

    public int getAlpha() {
        return color.getAlpha();
    }

    public CPColorFactory<Color> getFactory() {
        // Every Swing colour reports the same shared Swing factory, whatever its value.
        return SwingFactory.getInstance();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SwingColor && color.equals(((SwingColor) o).color);
    }

    @Override
    public int hashCode() {
        return color.hashCode();
    }

    @Override
    public String toString() {
        return toHTMLColor();
    }
}
