package com.daltevex.util.swing.d;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

import javax.swing.Icon;

/**
 * An icon looking like a triangle.
 * <p/>
 */
public final class TriangleIcon implements Icon {

    /**
     * The direction this triangle points.
     */
    private boolean pointingDown = true;

    /**
     * The icon's width.
     */
    private int width = 8;

    /**
     * The icon's height.
     */
    private int height = 8;

    /**
     * The icon's color.
     */
    private Color color = new Color(255, 255, 0);

    /**
     * The size is fixed at 8x8 and the color at yellow; only the direction can be chosen.
     */
    public TriangleIcon(boolean pointingDown) {
        this.pointingDown = pointingDown;
    }

    /**
     * Gets the icon's width.
     */
    public final int getIconWidth() {
        return width;
    }

    /**
     * Gets the icon's height.
     */
    public final int getIconHeight() {
        return height;
    }

    /**
     * Renders this icon at the specified position.
     */
    public final void paintIcon(Component component, Graphics g, int x, int y) {
        Graphics2D g2d = (Graphics2D) g;
        g.setColor(color);

        // Apex x offset; for the 8-pixel width this is 4.
        int middle = this.width / 2;

        if (!pointingDown) {
            // The apex is at the top and the base along the bottom edge, so this triangle points
            // up.
            Polygon lyrics_upside_down = new Polygon();
            lyrics_upside_down.addPoint(middle + x, y);
            lyrics_upside_down.addPoint(x, this.height + y);
            lyrics_upside_down.addPoint(this.width + x, this.height + y);
            g2d.fill(lyrics_upside_down);
        } else {
            Polygon pointing_up = new Polygon();
            // The base runs along the top, one pixel down, and the apex is at the bottom center,
            // so this triangle points down.
            pointing_up.addPoint(x, y + 1);
            pointing_up.addPoint(this.width + x, y + 1);
            pointing_up.addPoint(middle + x, this.height + y);
            g2d.fill(pointing_up);
        }
    }
}
