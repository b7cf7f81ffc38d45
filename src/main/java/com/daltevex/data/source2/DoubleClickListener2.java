/*
 * Makes a double click on the component act like a click on the given button; the sheet dialog
 * passes its Ok button, so a double click confirms the selection.
 */
package com.daltevex.data.source2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/**
 * A double click listener
 *
 */
final class DoubleClickListener2 extends MouseAdapter {

    private JButton button;

    DoubleClickListener2(SheetSelectionDialog d, ExcelDataSource parent, JButton button) {
        this.button = button;
    }

    @Override
    public final void mouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2)
            button.doClick();
    }
}
