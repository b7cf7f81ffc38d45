/*
 * Escape-key handler for TableSelectDialog: it sets the selected table to null and disposes the
 * dialog, the same result as Cancel.
 */
package com.daltevex.data.source2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EscapeKeyListener implements ActionListener {
    private TableSelectDialog dialog;

    EscapeKeyListener(TableSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.selectedTable = null;
        dialog.dispose();
    }
}
