package com.daltevex.util.awt;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Raised and sunken rectangles in a given color.
 */
public final class DrawingTools {

    private DrawingTools() {
    }

    /**
     * Fills the rectangle with color and draws a two-pixel bevel: light on top and left when raised, dark when sunken.
     */
    public static void draw3DRect(int x, int y, int width, int height, boolean raised, Graphics g, Color color) {
        g.setColor(color);
        g.fillRect(x, y, width, height);
        Color light = color.brighter();
        Color dark = color.darker();
        // Two one-pixel rings, the second inset by one pixel. Top and left get one shade, bottom
        // and right the other.
        for (int i = 0; i < 2; i++) {
            g.setColor(raised ? light : dark);
            // The right and bottom edges use width - 1 and height - 1 because drawLine includes
            // both end pixels.
            g.drawLine(x + i, y + i, x + width - 1 - i, y + i);
            g.drawLine(x + i, y + i, x + i, y + height - 1 - i);
            g.setColor(raised ? dark : light);
            g.drawLine(x + i, y + height - 1 - i, x + width - 1 - i, y + height - 1 - i);
            g.drawLine(x + width - 1 - i, y + i, x + width - 1 - i, y + height - 1 - i);
        }
    }

    /**
     * Draws a one-pixel bevel around the rectangle without filling it.
     */
    public static void drawThin3DRect(int x, int y, int width, int height, boolean raised, Graphics g, Color color) {
        // Same edges and shading as the outer ring of draw3DRect, with no fill and no inner ring.
        g.setColor(raised ? color.brighter() : color.darker());
        g.drawLine(x, y, x + width - 1, y);
        g.drawLine(x, y, x, y + height - 1);
        g.setColor(raised ? color.darker() : color.brighter());
        g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
        g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
    }
}
