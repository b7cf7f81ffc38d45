/*
 * Handles the sheet dialog's Ok button by only hiding it; the list selection stays for
 * getSelectedSheet to read.
 */
package com.daltevex.data.source2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ok listener
 *
 */
final class OkListener implements ActionListener {

    private SheetSelectionDialog d;

    OkListener(SheetSelectionDialog d, ExcelDataSource parent) {
        this.d = d;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        d.setVisible(false);
    }
}
