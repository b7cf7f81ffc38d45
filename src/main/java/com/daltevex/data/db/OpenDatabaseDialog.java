package com.daltevex.data.db;

import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Asks for a database (driver, host, database name, user name, password) and the query whose result is
 * opened.
 */
public class OpenDatabaseDialog extends AbstractOpenDialog {

    private final JComboBox driverComboBox = new JComboBox();
    private final JTextField hostField = new JTextField("localhost", 20);
    private final JTextField databaseField = new JTextField(20);
    private final JTextField usernameField = new JTextField(20);
    private final JPasswordField passwordField = new JPasswordField(20);
    /**
     * The query starts with SELECT * FROM so only a table name needs typing.
     */
    private final JTextArea queryArea = new JTextArea("SELECT * FROM ", 4, 30);

    public OpenDatabaseDialog() {
        super("Open Database");
        // Only drivers found on the class path are offered; the first one added becomes the
        // selection.
        for (DatabaseDriver driver : DatabaseDriverFactory.getAvailableDatabaseDrivers()) {
            driverComboBox.addItem(driver);
        }
        addRow("Driver:", driverComboBox);
        addRow("Host:", hostField);
        addRow("Database:", databaseField);
        addRow("User name:", usernameField);
        addRow("Password:", passwordField);
        addRow("Query:", new JScrollPane(queryArea));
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
        // A blank host or database becomes null so the driver leaves it out of the URL; with no
        // driver available the URL is null.
        return driver == null ? null : driver.getURL(host.isEmpty() ? null : host, database.isEmpty() ? null : database, getUsername(), null);
    }

    public String getUsername() {
        // Returned as typed, without trimming.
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
