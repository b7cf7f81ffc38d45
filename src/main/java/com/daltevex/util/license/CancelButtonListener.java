/*
 * Closes the registration dialog without registering anything. The dialog ignores its window close
 * button, so Cancel and a successful Ok are the only ways to dispose it.
 */
package com.daltevex.util.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class CancelButtonListener implements ActionListener {

    private JDialog dialog;

    CancelButtonListener(RegistrationDialogTask task, JDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent evt) {
        dialog.dispose();
    }
}
