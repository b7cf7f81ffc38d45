/*
 * A modal dialog that lists the given table names and lets the user pick one. The constructor
 * builds a grid layout, fills a single-selection list, and wires OK, Cancel, Escape and window
 * close to the four listener classes. Each listener writes selectedTable and disposes the dialog.
 * Once a modal setVisible(true) returns, getSelectedTable gives the chosen name. It gives null
 * after Cancel, Escape or closing the window, or after OK with no row selected.
 */
package com.daltevex.data.source2;

import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

/**
 * Prompts the user for a table name from a list.
 *
 */
public final class TableSelectDialog extends javax.swing.JDialog {
    private javax.swing.JPanel contentPanel;
    private javax.swing.JButton okButton;
    private javax.swing.JButton cancelButton;
    /**
     * These are package-private so the listener classes can read the selection and record the
     * result.
     */
    JList tableList;
    String selectedTable;

    /**
     * Creates a new dialog.
     *
     * @param names the list of table names.
     */
    public TableSelectDialog(List<String> names) {
        contentPanel = new JPanel();
        // Two rows with 10-pixel margins: the scrolling list on top and the button row below.
        contentPanel.setLayout(new com.intellij.uiDesigner.core.GridLayoutManager(2, 1, new Insets(10, 10, 10, 10), -1, -1));
        JPanel jPanel2 = new JPanel();
        jPanel2.setLayout(new com.intellij.uiDesigner.core.GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1));
        contentPanel.add(jPanel2, new com.intellij.uiDesigner.core.GridConstraints(1, 0, 1, 1, 0, 3, 3, 1, null, null, null, 0, false));
        // The spacer fills the first column, so the button panel in the second column is pushed to
        // the right.
        jPanel2.add(new com.intellij.uiDesigner.core.Spacer(), new com.intellij.uiDesigner.core.GridConstraints(0, 0, 1, 1, 0, 1, 4, 1, null, null, null, 0, false));
        final JPanel jPanel3 = new JPanel();
        // The extra true argument gives OK and Cancel equal widths.
        jPanel3.setLayout(new com.intellij.uiDesigner.core.GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, true, false));
        jPanel2.add(jPanel3, new com.intellij.uiDesigner.core.GridConstraints(0, 1, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
        okButton = new JButton();
        okButton.setText("OK");
        jPanel3.add(okButton, new com.intellij.uiDesigner.core.GridConstraints(0, 0, 1, 1, 0, 1, 3, 0, null, null, null, 0, false));
        cancelButton = new JButton();
        cancelButton.setText("Cancel");
        jPanel3.add(cancelButton, new com.intellij.uiDesigner.core.GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null, 0, false));
        final JPanel jPanel4 = new JPanel();
        jPanel4.setLayout(new com.intellij.uiDesigner.core.GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1));
        contentPanel.add(jPanel4, new com.intellij.uiDesigner.core.GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null, 0, false));
        javax.swing.JScrollPane jScrollPane1 = new JScrollPane();
        jPanel4.add(jScrollPane1, new com.intellij.uiDesigner.core.GridConstraints(0, 0, 1, 1, 0, 3, 5, 5, null, null, null, 0, false));
        tableList = new JList();
        tableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(tableList);
        setTitle("Select Table...");
        // Names appear in the given order, and duplicates show as separate rows. An empty list
        // yields an empty dialog, in which OK returns null.
        DefaultListModel model = new DefaultListModel();
        for (String name : names) {
            model.addElement(name);
        }
        tableList.setModel(model);
        setContentPane(contentPanel);
        setModal(true);
        // Pressing Enter fires OK through the default button.
        getRootPane().setDefaultButton(okButton);
        okButton.addActionListener(new OkActionListener(this));
        cancelButton.addActionListener(new CancelActionListener(this));
        // Closing is left to CloseWindowListener, so the selection is cleared before disposal.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new CloseWindowListener(this));
        // Escape is caught while focus is anywhere inside the content panel.
        contentPanel.registerKeyboardAction(new EscapeKeyListener(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    /**
     * Meaningful only after the dialog has been disposed by one of its listeners.
     */
    public final String getSelectedTable() {
        return selectedTable;
    }
}
