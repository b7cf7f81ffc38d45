/*
 * Builds and shows the modal registration dialog on the event dispatch thread. It wires the
 * panel's Ok and Cancel buttons to their listeners, then checks the stored license and warns
 * before display if it has expired. Its public action field gives both listeners access to the
 * shared LicenseAction state.
 */
package com.daltevex.util.license;

import com.daltevex.licensing.ApplicationAttachment;
import com.daltevex.licensing.RegistrationResult;

import javax.swing.JButton;
import javax.swing.JDialog;

final class RegistrationDialogTask implements Runnable {

    final LicenseAction action;

    RegistrationDialogTask(LicenseAction action) {
        this.action = action;
    }

    public final void run() {
        // Requires that setSource has already supplied a non-null settings store; the title comes
        // from action.register.title.
        final JDialog dialog = new JDialog(action.frame, (String) action.settings.getValueOrDefault("action.register.title", "Enter License Data"), true);
        // The window close button is ignored, so the dialog closes only through Cancel or a valid
        // Ok.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        final RegistrationPanel registrationPanel = new RegistrationPanel(action.settings);
        dialog.setContentPane(registrationPanel);

        final JButton okButton = registrationPanel.getOkButton();
        okButton.addActionListener(new OkButtonListener(this, registrationPanel, dialog));

        final JButton cancelButton = registrationPanel.getCancelButton();
        cancelButton.addActionListener(new CancelButtonListener(this, dialog));

        // Re-checks the stored credentials before the dialog appears, so an expired stored key is
        // reported first. A still-valid one is reinstalled on the application as a side effect of
        // register.
        final ApplicationAttachment license = action.registerFromSettings(action.settings);
        final RegistrationResult result = license.getResult();
        if (result == RegistrationResult.Expired) {
            action.showExpiredMessage(action.frame);
        }

        // Packing must come before centering so that setLocationRelativeTo works with the dialog's
        // real size.
        dialog.pack();

        // Center the dialog
        dialog.setLocationRelativeTo(action.frame);
        // The dialog is modal, so this call returns only after one of the button listeners
        // disposes it.
        dialog.setVisible(true);
    }
}
