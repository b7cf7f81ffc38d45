/*
 * Handles the Ok button of the registration dialog. It validates the typed username and key
 * through LicenseAction.register. On success it writes both values to the source's store, saves
 * the preferences and closes the dialog. On any other result the dialog stays open for correction,
 * and a message chosen by the result, taken from the store with a default text, is shown over the
 * panel.
 */
package com.daltevex.util.license;

import com.daltevex.licensing.ApplicationAttachment;
import com.daltevex.licensing.RegistrationResult;
import com.daltevex.n.settings.PreferenceStore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

final class OkButtonListener implements ActionListener {

    private RegistrationPanel panel;
    private JDialog dialog;
    private RegistrationDialogTask task;

    OkButtonListener(RegistrationDialogTask task, RegistrationPanel panel, JDialog dialog) {
        this.task = task;
        this.panel = panel;
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent evt) {
        final LicenseAction action = task.action;

        // The field texts are read again when saving below, so the saved values are the ones the
        // user sees in the fields.
        final ApplicationAttachment license = action.register(panel.getUsername(), panel.getLicenseKey());
        final RegistrationResult result = license.getResult();
        if (result == RegistrationResult.Valid) {
            // Fetches the store from the resource manager again rather than using the cached
            // settings field, then persists it with savePreferences so the next
            // registerFromSettings finds the entry.
            final PreferenceStore settings = action.source.getStore();
            settings.putValue("username", panel.getUsername());
            settings.putValue("licensekey", panel.getLicenseKey());
            action.source.savePreferences();

            dialog.dispose();
        } else {
            final Object message;
            switch (result) {
                // Expired is handled by the action's own expired-message dialog, and the method
                // returns early so no second message is shown.
                case Expired:
                    action.showExpiredMessage(panel);
                    return;
                case EmptyKey:
                    message = action.settings.getValueOrDefault("action.register.empty.key", "The key is empty");
                    break;
                case EmptyUsername:
                    message = action.settings.getValueOrDefault("action.register.empty.username", "The username is empty");
                    break;
                case InvalidKey:
                    message = action.settings.getValueOrDefault("action.register.invalid.key", "The key is invalid");
                    break;
                case InvalidLength:
                    message = action.settings.getValueOrDefault("action.register.invalid.length", "The length of the key is invalid");
                    break;
                // Any result without its own case, Valid excluded, falls back to the unknown-error
                // text.
                default:
                    message = action.settings.getValueOrDefault("action.register.unknown.error", "Unknown error");
                    break;
            }

            JOptionPane.showMessageDialog(panel, message);
        }
    }
}
