/*
 * Lays out the registration form: a notice line, a titled box with username and key fields and a
 * note, and a right-aligned Ok/Cancel row. The layout uses the IntelliJ form grid classes. Texts
 * set during construction are placeholders; updateTexts immediately replaces them from the
 * preference store. A SettingsListener registered on that store repeats this on every later store
 * change. The dialog task fetches the buttons to attach listeners, and the Ok listener reads the
 * two field values.
 */
package com.daltevex.util.license;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.daltevex.n.settings.PreferenceStore;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A registration panel with username and license key fields.
 */
public final class RegistrationPanel extends JPanel {

    private JPanel rootPanel;
    private JButton okButton;
    private JButton cancelButton;
    private JTextField licenseKeyField;
    private JTextField usernameField;
    private JLabel noticeLabel;
    private JPanel licensePanel;
    private JLabel usernameLabel;
    private JLabel licenseKeyLabel;
    private JLabel noteLabel;

    /**
     * Creates the dialog content.
     */
    public RegistrationPanel(PreferenceStore store) {
        super(new BorderLayout());

        rootPanel = new JPanel();
        // Four rows in one column: the notice in row 0, the license box in row 1, a vertical
        // spacer in row 2 and the button row in row 3.
        rootPanel.setLayout(new GridLayoutManager(4, 1, new Insets(5, 5, 5, 5), -1, -1));
        {
            JPanel panel1 = new JPanel();
            panel1.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1));
            rootPanel.add(panel1, new GridConstraints(3, 0, 1, 1, 0, 3, 3, 0, null, null, null, 0, false));
            {
                JPanel panel2 = new JPanel();
                panel2.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1));
                panel1.add(panel2, new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
                final Spacer spacer1 = new Spacer();
                // The first column of the button row holds a spacer, so Ok (column 1) and Cancel
                // (column 2) sit together at the right.
                panel2.add(spacer1, new GridConstraints(0, 0, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
                cancelButton = new JButton();
                cancelButton.setText("Cancel");
                panel2.add(cancelButton, new GridConstraints(0, 2, 1, 1, 0, 1, 3, 0, null, null, null, 0, false));
                okButton = new JButton();
                okButton.setSelected(false);
                okButton.setText("Ok");
                panel2.add(okButton, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null, 0, false));
            }
            final Spacer spacer2 = new Spacer();
            rootPanel.add(spacer2, new GridConstraints(2, 0, 1, 1, 0, 2, 1, 4, null, null, null, 0, false));
            licensePanel = new JPanel();
            // A three-row, two-column grid: labels in column 0, text fields in column 1, and the
            // note spanning both columns in row 2.
            licensePanel.setLayout(new GridLayoutManager(3, 2, new Insets(5, 5, 5, 5), -1, -1));
            rootPanel.add(licensePanel, new GridConstraints(1, 0, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
            licensePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "License data"));
            licenseKeyLabel = new JLabel();
            licenseKeyLabel.setText("License key:");
            licensePanel.add(licenseKeyLabel, new GridConstraints(1, 0, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
            usernameLabel = new JLabel();
            usernameLabel.setText("User name:");
            licensePanel.add(usernameLabel, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
            usernameField = new JTextField();
            // Preferred width 150 with height -1 left to the layout; the key field additionally
            // asks for 35 columns.
            licensePanel.add(usernameField, new GridConstraints(0, 1, 1, 1, 8, 1, 4, 0, null, new Dimension(150, -1), null, 0, false));
            licenseKeyField = new JTextField();
            licenseKeyField.setColumns(35);
            licensePanel.add(licenseKeyField, new GridConstraints(1, 1, 1, 1, 8, 1, 4, 0, null, new Dimension(150, -1), null, 0, false));
            noteLabel = new JLabel();
            noteLabel.setText("Please make sure to enter both the user name and the license key exactly as communicated.");
            licensePanel.add(noteLabel, new GridConstraints(2, 0, 1, 2, 8, 0, 0, 0, null, null, null, 0, false));
            noticeLabel = new JLabel();
            noticeLabel.setText("To get your evaluation key or purchase a commercial license, please visit http://www.vendor.example/");
            rootPanel.add(noticeLabel, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null, 0, false));
        }
        add(rootPanel, BorderLayout.CENTER);

        // The store must be non-null. The listener keeps this panel updated for as long as the
        // store holds it.
        store.addListener(new SettingsListener(this, store));
        // Applies the store texts right away, so the hard-coded strings above are seen only when
        // the store has no value for a key.
        updateTexts(store);
    }

    public final JButton getOkButton() {
        return okButton;
    }

    public final JButton getCancelButton() {
        return cancelButton;
    }

    public final String getUsername() {
        return usernameField.getText();
    }

    public final String getLicenseKey() {
        return licenseKeyField.getText();
    }

    /**
     * Rereads every visible text from the store, with a fallback for each key. The casts require
     * that the stored values be Strings. The label texts get a trailing colon: the default "User
     * name" becomes "User name:".
     */
    final void updateTexts(PreferenceStore store) {
        okButton.setText((String) store.getValueOrDefault("action.register.ok.label", "Ok"));
        cancelButton.setText((String) store.getValueOrDefault("action.register.cancel.label", "Cancel"));
        usernameLabel.setText((String) store.getValueOrDefault("action.register.username.label", "User name") + ":");
        licenseKeyLabel.setText((String) store.getValueOrDefault("action.register.key.label", "License key") + ":");
        // The titled border is rebuilt rather than edited, so its title can change like the other
        // texts.
        licensePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), (String) store.getValueOrDefault("action.register.panel.title", "License data")));
        noticeLabel.setText((String) store.getValueOrDefault("action.register.message", "To obtain an evaluation license or purchase a commercial license, please visit http://www.vendor.example/"));
        noteLabel.setText((String) store.getValueOrDefault("action.register.note.label", "Please make sure to enter both the user name and the license key exactly as communicated."));
    }
}
