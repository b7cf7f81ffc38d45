/*
 * Draws a string scaled to fill a rectangle as far as both sides allow, then restores the original
 * font.
 */
package com.daltevex.util.java2d;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Graphics2D Helper Function
 */
public class Graphics2DHelper {

    public static void drawString(Graphics2D g2, Rectangle bounds, String s) {
        Rectangle2D stringBounds = g2.getFontMetrics().getStringBounds(s, g2);

        // Example: bounds 200×40 and text measuring 100×20 give scales 2 and 2, so a 12-point font
        // becomes 24; bounds 200×20 give min(2, 1) = 1.
        float scalex = (float) bounds.getWidth() / (float) stringBounds.getWidth();
        float scaley = (float) bounds.getHeight() / (float) stringBounds.getHeight();
        float scale = Math.min(scalex, scaley);

        Font font = g2.getFont();
        g2.setFont(font.deriveFont(font.getSize2D() * scale));

        // Measured again so the offsets below match the font actually drawn.
        stringBounds = g2.getFontMetrics().getStringBounds(s, g2);

        float x = (float) (bounds.getX() + stringBounds.getX());
        // The string bounds' y is the negative ascent from the baseline, so subtracting it puts
        // the text's top at the rectangle's top edge.
        float y = (float) (bounds.getY() - stringBounds.getY());

        g2.drawString(s, x, y);

        g2.setFont(font);
    }

}
