/*
 * Handles the sheet dialog's Cancel button: it clears the list selection, so getSelectedSheet
 * returns null, and then hides the modal dialog.
 */
package com.daltevex.data.source2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel listener
 *
 */
final class CancelListener implements ActionListener {

    private SheetSelectionDialog d;

    CancelListener(SheetSelectionDialog d, ExcelDataSource parent) {
        this.d = d;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        d.list.clearSelection();
        d.setVisible(false);
    }
}
