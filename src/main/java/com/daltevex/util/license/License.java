/*
 * A Swing action whose name and dialog texts come from the locale resources, falling back to
 * English defaults. The frame, messages and store are set separately and may each stay null: a
 * null frame still shows the dialogs, null messages keep the defaults and a null store skips
 * persisting. actionPerformed collects both fields in one dialog and hands them to register. The
 * check itself is done by building a licence attachment, and only the Valid result changes any
 * state.
 */
package com.daltevex.util.license;

import com.daltevex.application.ApplicationInfo;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.licensing.ApplicationAttachment;
import com.daltevex.licensing.LicenseAttachment;
import com.daltevex.licensing.RegistrationResult;
import com.daltevex.util.config.ApplicationProperties;
import com.daltevex.util.resources.LocaleResources;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The registration of a licensed application ("Register..." in the Help menu, and offered at
 * start while the application is not registered): asks for the user name and the licence key and
 * registers them. The key is checked by the licence attachment; a registration is kept (on the
 * application and in the persistent property store) only when the attachment answers valid.
 */
public class License extends AbstractAction implements ApplicationProperties {
    private final ApplicationInfo application;
    private JFrame frame;
    private LocaleResources messages;
    private PropertyStore store;

    public License(ApplicationInfo application) {
        // This fixed name lasts until setMessages replaces it with the localized label.
        super("Register...");
        this.application = application;
    }

    public void setFrame(JFrame frame) {
        this.frame = frame;
    }

    public void setMessages(LocaleResources messages) {
        this.messages = messages;
        // The trailing dots are appended here, so the resource text should not contain them.
        putValue(NAME, text("action.register.label", "Register") + "...");
    }

    public void setPropertyStore(PropertyStore store) {
        this.store = store;
    }

    private String text(String key, String defaultText) {
        // A missing key yields the default; String.valueOf turns any non-string value into text.
        return messages == null ? defaultText : String.valueOf(messages.getProperties().getProperty(key, defaultText));
    }

    /**
     * The attachment is returned whether or not it is valid, so callers read its result to learn
     * the outcome. An invalid key leaves the application and the store untouched.
     */
    public ApplicationAttachment register(String username, String licenseKey) {
        ApplicationAttachment attachment = new LicenseAttachment(application, username, licenseKey);
        if (attachment.getResult() == RegistrationResult.Valid) {
            application.setAttachment(attachment);
            if (store != null) {
                // The keys "username" and "licensekey" are what the store keeps for a later start.
                store.setProperty("username", username);
                store.setProperty("licensekey", licenseKey);
            }
        }
        return attachment;
    }

    public void actionPerformed(ActionEvent event) {
        JTextField username = new JTextField(20);
        JTextField licenseKey = new JTextField(20);
        // One column of label, field, label, field, since the row count 0 lets the column grow.
        JPanel panel = new JPanel(new GridLayout(0, 1));
        panel.add(new JLabel(text("action.register.username", "Username")));
        panel.add(username);
        panel.add(new JLabel(text("action.register.key", "License key")));
        panel.add(licenseKey);
        int answer = JOptionPane.showConfirmDialog(frame, panel, text("action.register.title", "Enter License Data"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        // Cancel or closing the dialog returns something other than OK, and nothing is registered.
        if (answer == JOptionPane.OK_OPTION) {
            RegistrationResult result = register(username.getText(), licenseKey.getText()).getResult();
            // Only a failure is reported; a valid key closes without a message.
            if (result != RegistrationResult.Valid) {
                JOptionPane.showMessageDialog(frame, text("action.register.invalid.key", "The key is invalid"));
            }
        }
    }
}
