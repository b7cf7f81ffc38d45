package com.daltevex.data.db;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Asks for the account and the title of a Google spreadsheet to open.
 */
public class OpenGoogleSpreadsheetDialog extends AbstractOpenDialog {

    private final JTextField usernameField = new JTextField(25);
    private final JPasswordField passwordField = new JPasswordField(25);
    private final JTextField spreadsheetField = new JTextField(25);

    public OpenGoogleSpreadsheetDialog() {
        super("Open Google Spreadsheet");
        addRow("User name:", usernameField);
        addRow("Password:", passwordField);
        addRow("Spreadsheet:", spreadsheetField);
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

    /**
     * @return the title of the spreadsheet
     */
    public String getSpreadsheet() {
        // Returned untrimmed; an empty field gives an empty string.
        return spreadsheetField.getText();
    }
}
