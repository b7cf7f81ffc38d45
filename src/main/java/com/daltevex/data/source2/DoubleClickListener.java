package com.daltevex.data.source2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/**
 * The type Double click listener.
 */
final class DoubleClickListener extends MouseAdapter {
    private JButton button;

    /**
     * Instantiates a new Double click listener.
     *
     * @param dialog_   the dialog
     * @param loader_   the loader
     * @param okButton_ the ok button
     */
    DoubleClickListener(WorksheetChooserDialog dialog_, OdfSpreadsheetLoader loader_, JButton okButton_) {
        button = okButton_;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // Only an exact double click counts; single and triple clicks are ignored.
        if (e.getClickCount() == 2) {
            // Acts as if Ok were pressed: the dialog closes and the clicked row stays selected.
            button.doClick();
        }
    }
}
