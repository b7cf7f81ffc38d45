package com.daltevex.data.source2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The type Clear selection listener.
 */
final class ClearSelectionListener implements ActionListener {
    private WorksheetChooserDialog dialog;

    /**
     * Instantiates a new Clear selection listener.
     *
     * @param dialog_ the dialog
     * @param loader_ the loader
     */
    ClearSelectionListener(WorksheetChooserDialog dialog_, OdfSpreadsheetLoader loader_) {
        dialog = dialog_;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Clearing first makes getSelectedTable return null, which tells the caller the dialog was
        // cancelled.
        dialog.list.clearSelection();
        // Hiding the modal dialog returns control to the code that showed it.
        dialog.setVisible(false);
    }
}
