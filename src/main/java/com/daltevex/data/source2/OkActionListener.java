/*
 * OK-button handler: it copies the list's selected name into the dialog and disposes it. The name
 * is null when no row is selected.
 */
package com.daltevex.data.source2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkActionListener implements ActionListener {
    private TableSelectDialog dialog;

    OkActionListener(TableSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.selectedTable = (String) dialog.tableList.getSelectedValue();
        dialog.dispose();
    }
}
