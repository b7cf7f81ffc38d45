package com.daltevex.application.info.scope.v3.list;

import java.awt.Point;

import javax.swing.JPanel;

/**
 * Base for list views; subclasses map screen points to rows and tell the check area from the label
 * area.
 */
public abstract class ListView extends JPanel {

    /**
     * Number of rows the view shows at once; used as the page size for Page Up and Page Down.
     */
    public abstract int getRowCount();

    /**
     * Returns the row at a specific location.
     *
     * @param p a point
     */
    protected abstract int getRowAt(Point p);

    /**
     * True if the mouse is in the area where the filter switch is.
     *
     * @param p a point
     */
    protected abstract boolean isInCheckArea(Point p);

}
