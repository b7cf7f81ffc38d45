/*
 * Paints a rounded button border. The inner lines are drawn first, one along the top and left and
 * one along the bottom and right, and the outline is drawn over them. The insets are the same for
 * every component, and whether the button is pressed is checked on each paint.
 */
package com.daltevex.util.swing.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.border.AbstractBorder;

/**
 * Rounded button border in the Kunststoff style: a dark outline, a highlight line along the top and
 * left inside it and a shadow line along the bottom and right. A pressed button swaps highlight and
 * shadow, so it looks sunken.
 */
public class KunststoffButtonBorder extends AbstractBorder {

    public KunststoffButtonBorder(Color shadow, Color highlight, Color outline) {
        this.shadow = shadow;
        this.highlight = highlight;
        this.outline = outline;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // Painting works on a copy of the graphics, so the antialiasing hint does not carry over
        // to later painting; the copy is disposed of in finally.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // A component that is not an AbstractButton is always drawn raised.
            boolean pressed = c instanceof AbstractButton && ((AbstractButton) c).getModel().isPressed();
            Color topLeft = pressed ? shadow : highlight;
            Color bottomRight = pressed ? highlight : shadow;

            g2.setColor(topLeft);
            // The inner lines stop ARC/2 pixels from each corner, so they end where the outline
            // starts to curve. For example, with ARC 8 and a width of 60, the top line runs from
            // x+4 to x+55.
            g2.drawLine(x + ARC / 2, y + 1, x + width - ARC / 2 - 1, y + 1);
            g2.drawLine(x + 1, y + ARC / 2, x + 1, y + height - ARC / 2 - 1);
            g2.setColor(bottomRight);
            g2.drawLine(x + ARC / 2, y + height - 2, x + width - ARC / 2 - 1, y + height - 2);
            g2.drawLine(x + width - 2, y + ARC / 2, x + width - 2, y + height - ARC / 2 - 1);

            g2.setColor(outline);
            // The size is reduced by one because drawRoundRect covers one pixel more than the
            // width and height it is given.
            g2.drawRoundRect(x, y, width - 1, height - 1, ARC, ARC);
        } finally {
            g2.dispose();
        }
    }

    public Insets getBorderInsets(Component c) {
        return getBorderInsets(c, new Insets(0, 0, 0, 0));
    }

    /**
     * The passed Insets object is filled in and returned, with 3 pixels top and bottom and 10 on
     * each side.
     */
    public Insets getBorderInsets(Component c, Insets insets) {
        insets.top = 3;
        insets.bottom = 3;
        insets.left = 10;
        insets.right = 10;
        return insets;
    }

    public boolean isBorderOpaque() {
        // The corners outside the rounded outline are not painted, so the border cannot be opaque.
        return false;
    }

    private static final int ARC = 8;

    private final Color shadow;
    private final Color highlight;
    private final Color outline;
}
