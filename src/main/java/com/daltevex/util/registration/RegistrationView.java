/*
 * Builds the license entry panel: a message across the top, a titled grid in the middle with user
 * name and license key rows and a note spanning both columns, and right-aligned OK and Cancel
 * buttons at the bottom. Each text is looked up in the properties model, with a built-in fallback.
 * The panel attaches no listeners itself; its owner hooks up the buttons through their getters and
 * reads the typed values back through the two text getters.
 */
package com.daltevex.util.registration;

import com.daltevex.resources.properties.PropertiesModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The content of the license dialog: user name and license key fields with OK and Cancel buttons. The texts
 * come from the "action.register.*" properties.
 */
public class RegistrationView extends JPanel {

    private final JButton okButton;
    private final JButton cancelButton;
    private final JTextField usernameField = new JTextField(20);
    private final JTextField licenseKeyField = new JTextField(35);

    public RegistrationView(PropertiesModel propertiesModel) {
        super(new BorderLayout(5, 5));
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        add(new JLabel(text(propertiesModel, "action.register.message", "To obtain an evaluation license or purchase a commercial license, please visit http://www.vendor.example/")), BorderLayout.NORTH);

        JPanel licensePanel = new JPanel(new GridBagLayout());
        licensePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), text(propertiesModel, "action.register.panel.title", "License data")));
        // One constraints object is reused for every add. GridBagLayout copies the constraints
        // when a component is added, so changing this object for later rows leaves earlier rows as
        // they were.
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 2);
        c.anchor = GridBagConstraints.WEST;
        addRow(licensePanel, c, 0, text(propertiesModel, "action.register.username.label", "User name"), usernameField);
        addRow(licensePanel, c, 1, text(propertiesModel, "action.register.key.label", "License key"), licenseKeyField);
        // The note goes in row 2 and spans both columns. Setting gridwidth only here, after the
        // two addRow calls, keeps those rows at one cell per component.
        c.gridx = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.gridy = 2;
        c.gridwidth = 2;
        licensePanel.add(new JLabel(text(propertiesModel, "action.register.note.label", "Please make sure to enter both the user name and the license key exactly as communicated.")), c);
        add(licensePanel, BorderLayout.CENTER);

        okButton = new JButton(text(propertiesModel, "action.register.ok.label", "Ok"));
        cancelButton = new JButton(text(propertiesModel, "action.register.cancel.label", "Cancel"));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        add(buttons, BorderLayout.SOUTH);
    }

    /** Adds a label and its field as grid row {@code row}; the field takes the spare width. */
    private static void addRow(JPanel panel, GridBagConstraints c, int row, String label, JComponent field) {
        c.gridx = 0;
        c.gridy = row;
        // The label gets no fill and no weight, so any spare width goes to the field in column 1.
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        panel.add(new JLabel(label + ":"), c);
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        panel.add(field, c);
    }

    private static String text(PropertiesModel propertiesModel, String key, String defaultText) {
        // With a null model every text is the given default. Otherwise the model's value is cast
        // to String.
        return propertiesModel != null ? (String) propertiesModel.getValue(key, defaultText) : defaultText;
    }

    public JButton getOkButton() {
        return okButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    public String getUsername() {
        // Returns the text exactly as typed, untrimmed, and an empty string when nothing was
        // entered.
        return usernameField.getText();
    }

    public String getLicenseKey() {
        return licenseKeyField.getText();
    }
}
