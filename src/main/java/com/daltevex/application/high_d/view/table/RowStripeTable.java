/*
 * A sortable table that, after each look-and-feel update, installs a two-colour row stripe: the
 * background plus a copy darkened or brightened by 0.93, depending on whether the background is
 * lighter than gray.
 */
package com.daltevex.application.high_d.view.table;

import com.jidesoft.grid.RowStripeTableStyleProvider;
import com.jidesoft.grid.SortableTable;
import com.daltevex.helper.ColorHelper;

import java.awt.Color;
import java.security.AccessControlException;

public class RowStripeTable extends SortableTable {

    public void updateUI() {
        try {
            super.updateUI();

            // Same stripe rule as the navigation table; keep both in step when changing it.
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
}
