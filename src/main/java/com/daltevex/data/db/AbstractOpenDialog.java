/*
 * Builds a dialog with a two-column grid of labels and fields above a right-aligned OK and Cancel.
 * Subclasses add label and field pairs with addRow in display order, and the caller attaches OK's
 * behaviour with setAction. Cancel only hides the dialog, and Enter presses OK as the default
 * button.
 */
package com.daltevex.data.db;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A dialog of labelled fields with OK and Cancel; OK runs the action set with setAction.
 */
abstract class AbstractOpenDialog extends JDialog {

    private final JPanel fields = new JPanel(new GridBagLayout());
    private final JButton okButton = new JButton("OK");

    AbstractOpenDialog(String title) {
        setTitle(title);
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(e -> setVisible(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);

        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(fields, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(okButton);
    }

    void addRow(String label, JComponent component) {
        GridBagConstraints c = new GridBagConstraints();
        // Each row adds two components, so half the component count is the next free grid row:
        // after two rows there are four components, and the new pair goes to row 2.
        c.gridy = fields.getComponentCount() / 2;
        c.insets = new Insets(2, 2, 2, 2);
        c.anchor = GridBagConstraints.NORTHWEST;
        fields.add(new JLabel(label), c);
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        fields.add(component, c);
    }

    /**
     * @param action run by the OK button; it reads the entries through the getters
     */
    public void setAction(Action action) {
        okButton.setAction(action);
        // Setting an action replaces the button text with the action's name, so the label is set
        // back to OK.
        okButton.setText("OK");
    }
}
