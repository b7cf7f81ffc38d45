/*
 * A sortable navigation table that, on each look-and-feel update, installs a two-colour row stripe
 * derived from the current background. It also supplies a navigation helper whose row bounds, hit
 * testing and selected rows come straight from this table.
 */
package com.daltevex.application.high_d.view.table;

import com.jidesoft.grid.NavigationSortableTable;
import com.jidesoft.grid.RowStripeTableStyleProvider;
import com.jidesoft.swing.NavigationComponentHelper;
import com.daltevex.application.high_d.view.High_DNavigationComponentHelper;
import com.daltevex.helper.ColorHelper;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.security.AccessControlException;

public class RowStripeNavigationSortableTable extends NavigationSortableTable {

    public void updateUI() {
        try {
            // Runs first so the background read below is the one the new look and feel has just
            // set.
            super.updateUI();

            // Backgrounds lighter than gray get a darker second stripe and darker ones get a
            // brighter stripe, both scaled from the background by 0.93.
            if (ColorHelper.lum(getBackground()) > ColorHelper.lum(Color.gray)) {
                setTableStyleProvider(new RowStripeTableStyleProvider(new Color[]{getBackground(), ColorHelper.darker(getBackground(), 0.93)}));
            } else {
                setTableStyleProvider(new RowStripeTableStyleProvider(new Color[]{getBackground(), ColorHelper.brighter(getBackground(), 0.93)}));
            }
        } catch (AccessControlException e) {
            // ignore
            e.printStackTrace();
        } catch (RuntimeException e) {
            // ignore
            e.printStackTrace();
        }
    }

    protected NavigationComponentHelper createNavigationHelper() {
        return new High_DNavigationComponentHelper() {
            protected Rectangle getRowBounds(int row) {
                // A row's bounds are the union of its first and last column cells, spanning the
                // full row width; the false flag leaves out cell spacing.
                return RowStripeNavigationSortableTable.this.getCellRect(row, 0, false).union(RowStripeNavigationSortableTable.this.getCellRect(row, RowStripeNavigationSortableTable.this.getColumnCount() - 1, false));
            }

            protected int rowAtPoint(Point p) {
                return RowStripeNavigationSortableTable.this.rowAtPoint(p);
            }

            protected int[] getSelectedRows() {
                return RowStripeNavigationSortableTable.this.getSelectedRows();
            }

        };
    }
}
