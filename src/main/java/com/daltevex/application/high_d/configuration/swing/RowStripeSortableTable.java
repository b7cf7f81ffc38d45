/*
 * Sortable table that restripes its rows on each look-and-feel update, alternating the background
 * with a variant of it: darker by factor 0.93 on backgrounds brighter than gray, and brighter by
 * the same factor otherwise.
 */
package com.daltevex.application.high_d.configuration.swing;

import com.jidesoft.grid.RowStripeCellStyleProvider;
import com.jidesoft.grid.SortableTable;
import com.daltevex.helper.ColorHelper;

import java.awt.Color;
import java.security.AccessControlException;

public class RowStripeSortableTable extends SortableTable {
    @Override
    public void updateUI() {
        try {
            super.updateUI();

            if (ColorHelper.lum(getBackground()) > ColorHelper.lum(Color.gray)) {
                setCellStyleProvider(new RowStripeCellStyleProvider(new Color[] { getBackground(), ColorHelper.darker(getBackground(), 0.93) }));
            } else {
                setCellStyleProvider(new RowStripeCellStyleProvider(new Color[] { getBackground(), ColorHelper.brighter(getBackground(), 0.93) }));
            }
        } catch (AccessControlException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
