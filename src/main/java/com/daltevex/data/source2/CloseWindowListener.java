/*
 * Window-closing handler for TableSelectDialog. Since the dialog itself does nothing on close,
 * this clears the selection to null and disposes it.
 */
package com.daltevex.data.source2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CloseWindowListener extends WindowAdapter {
    private TableSelectDialog dialog;

    CloseWindowListener(TableSelectDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        dialog.selectedTable = null;
        dialog.dispose();
    }
}
