/*
 * Builds a three-point polygon inside an 8 by 8 box at the paint position for the chosen
 * direction, then fills or outlines it in a color taken from the component's state.
 */
package com.daltevex.util.swing.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * A small triangle pointing in one direction, for example the sort order in a table header.
 */
public class ArrowIcon implements Icon {

    /**
     * Width and height of the icon; points run from 0 to SIZE - 1, and the tip sits at SIZE / 2.
     */
    private static final int SIZE = 8;

    private final int direction;
    private final boolean filled;

    /**
     * @param ascending an arrow pointing up, else down
     */
    public ArrowIcon(boolean ascending) {
        this(ascending ? SwingConstants.NORTH : SwingConstants.SOUTH, true);
    }

    /**
     * @param direction SwingConstants.NORTH, SOUTH, EAST or WEST
     * @param filled    a solid triangle, else its outline
     */
    public ArrowIcon(int direction, boolean filled) {
        this.direction = direction;
        this.filled = filled;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Polygon triangle = new Polygon();
        switch (direction) {
            case SwingConstants.NORTH:
                // At x = y = 0 the north triangle is (0,7), (4,0), (7,7): base along the bottom
                // row, tip at the top centre.
                triangle.addPoint(x, y + SIZE - 1);
                triangle.addPoint(x + SIZE / 2, y);
                triangle.addPoint(x + SIZE - 1, y + SIZE - 1);
                break;
            case SwingConstants.EAST:
                triangle.addPoint(x, y);
                triangle.addPoint(x + SIZE - 1, y + SIZE / 2);
                triangle.addPoint(x, y + SIZE - 1);
                break;
            case SwingConstants.WEST:
                triangle.addPoint(x + SIZE - 1, y);
                triangle.addPoint(x, y + SIZE / 2);
                triangle.addPoint(x + SIZE - 1, y + SIZE - 1);
                break;
            // SOUTH and any unrecognised direction both draw a downward triangle.
            default:
                triangle.addPoint(x, y);
                triangle.addPoint(x + SIZE / 2, y + SIZE - 1);
                triangle.addPoint(x + SIZE - 1, y);
        }
        // A disabled component paints gray, an enabled one its foreground, and a null component
        // black.
        g.setColor(c != null && !c.isEnabled() ? Color.gray : c != null ? c.getForeground() : Color.black);
        if (filled) {
            g.fillPolygon(triangle);
        } else {
            g.drawPolygon(triangle);
        }
    }

    public int getIconWidth() {
        return SIZE;
    }

    public int getIconHeight() {
        return SIZE;
    }
}
