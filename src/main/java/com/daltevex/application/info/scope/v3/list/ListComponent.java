package com.daltevex.application.info.scope.v3.list;

import java.awt.Point;

import javax.swing.JPanel;

/**
 * Base panel for a list view.
 */
public abstract class ListComponent extends JPanel {


    /**
     * The number of rows that fit in the component.
     *
     * @return int-row
     */
    public abstract int getRowCount();

    /**
     * From the row of the view,
     * find the equivalent row of the model.
     *
     * @param point
     * @return int-row
     */
    protected abstract int getRowAt(Point point);

    /**
     * True when the point falls in the filter toggle column rather than the selection column.
     */
    protected abstract boolean isInFilterColumn(Point point);

}
