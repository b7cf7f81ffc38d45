/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import com.jidesoft.swing.NavigationComponentHelper;

/**
 * A sortable table that tracks the row under the mouse (the rollover row) and paints it and the
 * selected rows through the served jide-oss {@link NavigationComponentHelper}.
 */
public class NavigationSortableTable extends SortableTable {
    private NavigationComponentHelper navigationHelper;

    public NavigationSortableTable() {
        navigationHelper = createNavigationHelper();
        navigationHelper.setup(this);
    }

    protected NavigationComponentHelper createNavigationHelper() {
        return new NavigationComponentHelper() {
            @Override
            protected Rectangle getRowBounds(int row) {
                return getCellRect(row, 0, false).union(getCellRect(row, getColumnCount() - 1, false));
            }

            @Override
            protected int rowAtPoint(Point p) {
                return NavigationSortableTable.this.rowAtPoint(p);
            }

            @Override
            protected int[] getSelectedRows() {
                return NavigationSortableTable.this.getSelectedRows();
            }
        };
    }

    public int getNavigationRolloverRow() {
        return navigationHelper == null ? -1 : navigationHelper.getRolloverRow();
    }

    public void setNavigationRolloverRow(int row) {
        if (navigationHelper != null && navigationHelper.getRolloverRow() != row) {
            navigationHelper.setRolloverRow(row);
            repaint();
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (navigationHelper != null) {
            navigationHelper.paint(g, this);
        }
    }
}
