package com.daltevex.util.awt;

import java.util.StringTokenizer;

/**
 * Rectangle that can be created from a string representation
 *
 */
public class Rectangle extends java.awt.Rectangle {

    /**
     * defined in the format "xPosition, yPosition, width, height"
     * For example:
     *      16,41,221,31
     */
    public Rectangle(final String coordinates) {
        // Expects exactly four comma-separated integers; fewer throw NoSuchElementException and
        // non-numbers throw NumberFormatException.
        final StringTokenizer st = new StringTokenizer(coordinates, ",");
        int x = new Integer(st.nextToken().trim()).intValue();
        int y = new Integer(st.nextToken().trim()).intValue();
        int width = new Integer(st.nextToken().trim()).intValue();
        int height = new Integer(st.nextToken().trim()).intValue();
        setBounds(x, y, width, height);
    }
}
