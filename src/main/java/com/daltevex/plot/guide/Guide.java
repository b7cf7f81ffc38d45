package com.daltevex.plot.guide;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.text.Format;

import javax.swing.JComponent;

/**
 * An axis drawn beside a plot: it reserves its strip, labels its ticks and can draw the matching grid
 * lines into the plot.
 */
public abstract class Guide<Component, Color, Font> extends JComponent {

    public enum Type {
        Left, Right
    }

    /**
     * @return the width (vertical guides) or height (horizontal guides) the guide needs for dataArea
     */
    public abstract double computeSpace(Graphics2D g2, Rectangle dataArea);

    /**
     * Implementations may reject formats they cannot use; XNumberCoordinateAxisGuide throws for
     * anything but NumberFormat.
     */
    public abstract void setFormat(Format format);

    /**
     * Draws the grid lines at the tick positions into a plot of size d.
     */
    public abstract void drawGrid(Graphics2D g2, Dimension d);
}
