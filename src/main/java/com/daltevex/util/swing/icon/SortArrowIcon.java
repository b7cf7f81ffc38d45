/*
 * Draws an 8 by 8 sort indicator as a filled triangle in the arrowColor field. It points up when
 * ascending and down otherwise, placed at the offset given to paintIcon.
 */
package com.daltevex.util.swing.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

import javax.swing.Icon;

public class SortArrowIcon implements Icon {

    private boolean ascending = true;
    private int width = 8, height = 8;

    public SortArrowIcon(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
	public int getIconWidth() {
        return width;
    }

    @Override
	public int getIconHeight() {
        return height;
    }

    @Override
	public void paintIcon(Component c, Graphics g, int offset_x, int offset_y) {
        final Graphics2D g2 = (Graphics2D) g;

        // Set the style
        g.setColor(arrowColor);

        // With the width of 8, the apex sits at x offset 4.
        final int centerX = width / 2;

        if (ascending) {
            // Triangle pointing up
            Polygon polygon = new Polygon();
            polygon.addPoint(centerX + offset_x, offset_y);
            polygon.addPoint(offset_x, height + offset_y);
            polygon.addPoint(width + offset_x, height + offset_y);
            g2.fill(polygon);
        } else { // !ascending
            // Triangle pointing down
            Polygon polygon = new Polygon();
            // The down triangle starts one row lower, so it spans offset_y + 1 to offset_y + 8,
            // one pixel shorter than the up triangle.
            polygon.addPoint(offset_x, offset_y + 1);
            polygon.addPoint(width + offset_x, offset_y + 1);
            polygon.addPoint(centerX + offset_x, height + offset_y);
            g2.fill(polygon);
        }
    }

    /**
     * Not final and package-visible, so code in this package can change the color after
     * construction; it starts as full red and green with no blue.
     */
    Color arrowColor = new Color(0xff, 0xff, 0);
}
