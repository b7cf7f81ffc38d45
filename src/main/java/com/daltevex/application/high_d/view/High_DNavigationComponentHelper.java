package com.daltevex.application.high_d.view;

import com.jidesoft.swing.NavigationComponentHelper;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * Rollover and selection highlight of the High-D tables: rows are outlined in the table's own
 * selection colour, so the highlight follows the look and feel.
 */
public abstract class High_DNavigationComponentHelper extends NavigationComponentHelper {

    /**
     * Falls back to the superclass colour for components that are not tables, and for tables with
     * no selection background.
     */
    @Override
    protected Color getSelectionColor(JComponent c) {
        if (c instanceof JTable && ((JTable) c).getSelectionBackground() != null) {
            return ((JTable) c).getSelectionBackground();
        }
        return super.getSelectionColor(c);
    }
}
