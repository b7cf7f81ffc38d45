/*
 * Layout manager contract for proportional layouts, with orientation constants equal to the
 * SwingConstants values.
 */
package com.daltevex.layoutmanager;

import java.awt.LayoutManager2;

import javax.swing.SwingConstants;

public interface ProportionalLayoutManager extends LayoutManager2 {

    /**
     * Horizontal orientation.
     */
    public static final int HORIZONTAL = SwingConstants.HORIZONTAL;
    /**
     * Vertical orientation.
     */
    public static final int VERTICAL = SwingConstants.VERTICAL;
}
