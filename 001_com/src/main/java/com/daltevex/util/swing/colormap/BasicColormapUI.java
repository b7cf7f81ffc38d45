/*
 * Swing UI delegate for Colormap components: it gives them label-style colors and font, and sizes
 * them from a top height plus a bottom height.
 */
package com.daltevex.util.swing.colormap;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;

/**
 * Provides the basic ui for a colormap component.
 *
 */
public class BasicColormapUI extends ColormapUI {

    public void paint(Graphics graphics, JComponent component) {
        Graphics2D g = (Graphics2D) graphics;
        Colormap colormap = (Colormap) component;

    }

    public void installUI(JComponent component) {
        // Takes background, foreground and font from the look-and-feel's label defaults, replacing
        // only values that are null or UI resources.
        LookAndFeel.installColorsAndFont(component, "Label.background", "Label.foreground", "Label.font");
    }

    public Dimension getPreferredSize(JComponent component) {
        // Preferred width is -1; height is top plus bottom height, and since both helpers return
        // 0, the result is 0.
        return new Dimension(-1, getBottomHeight(component) + getTopHeight(component));
    }

    public Dimension getMaximumSize(JComponent component) {
        return new Dimension(Integer.MAX_VALUE, getBottomHeight(component) + getTopHeight(component));
    }

    private static int getTopHeight(JComponent component) {
        Colormap colormap = (Colormap) component;
        return 0;
    }

    private static int getBottomHeight(JComponent component) {
        Colormap colormap = (Colormap) component;
        return 0;
    }

}
