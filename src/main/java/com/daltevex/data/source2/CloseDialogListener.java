package com.daltevex.data.source2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The type Close dialog listener.
 */
final class CloseDialogListener implements ActionListener {
    private WorksheetChooserDialog dialog;

    /**
     * Instantiates a new Close dialog listener.
     *
     * @param dialog_ the dialog
     * @param loader_ the loader
     */
    CloseDialogListener(WorksheetChooserDialog dialog_, OdfSpreadsheetLoader loader_) {
        dialog = dialog_;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Hides the dialog but keeps the selection, so getSelectedTable returns the chosen sheet.
        dialog.setVisible(false);
    }
}
