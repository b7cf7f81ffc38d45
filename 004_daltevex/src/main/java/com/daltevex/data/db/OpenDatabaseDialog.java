package com.daltevex.data.db;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Asks for a database (driver, host, database name, user name, password) and the query whose result is
 * opened. The OK button runs the action set with setAction.
 */
public class OpenDatabaseDialog extends JDialog {

    private final JComboBox driverComboBox = new JComboBox();
    private final JTextField hostField = new JTextField("localhost", 20);
    private final JTextField databaseField = new JTextField(20);
    private final JTextField usernameField = new JTextField(20);
    private final JPasswordField passwordField = new JPasswordField(20);
    private final JTextArea queryArea = new JTextArea("SELECT * FROM ", 4, 30);
    private final JButton okButton = new JButton("OK");

    public OpenDatabaseDialog() {
        setTitle("Open Database");
        for (DatabaseDriver driver : DatabaseDriverFactory.getAvailableDatabaseDrivers()) {
            driverComboBox.addItem(driver);
        }

        JPanel fields = new JPanel(new GridBagLayout());
        addRow(fields, 0, "Driver:", driverComboBox);
        addRow(fields, 1, "Host:", hostField);
        addRow(fields, 2, "Database:", databaseField);
        addRow(fields, 3, "User name:", usernameField);
        addRow(fields, 4, "Password:", passwordField);
        addRow(fields, 5, "Query:", new JScrollPane(queryArea));

        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener((ActionEvent e) -> setVisible(false));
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

    private static void addRow(JPanel panel, int row, String label, JComponent component) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.insets = new Insets(2, 2, 2, 2);
        c.anchor = GridBagConstraints.NORTHWEST;
        panel.add(new JLabel(label), c);
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        panel.add(component, c);
    }

    /**
     * @param action run by the OK button; it reads the entries through the getters
     */
    public void setAction(Action action) {
        okButton.setAction(action);
        okButton.setText("OK");
    }

    public DatabaseDriver getDatabaseDriver() {
        return (DatabaseDriver) driverComboBox.getSelectedItem();
    }

    /**
     * @return the JDBC URL of the chosen driver for the host and database entered
     */
    public String getURL() {
        DatabaseDriver driver = getDatabaseDriver();
        String host = hostField.getText().trim();
        String database = databaseField.getText().trim();
        return driver == null ? null : driver.getURL(host.isEmpty() ? null : host, database.isEmpty() ? null : database, getUsername(), null);
    }

    public String getUsername() {
        return usernameField.getText();
    }

    /**
     * @return the password; the caller should clear the array after use
     */
    public char[] getPassword() {
        return passwordField.getPassword();
    }

    public String getQuery() {
        return queryArea.getText();
    }
}
