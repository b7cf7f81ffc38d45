package com.daltevex.util.text;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Helper class to work with the {@link Document} of a text component.
 */
public class TextHelper {

    /**
     * Reads the text of a {@link Document}
     *
     * @param document  document
     * @return the text, or null if it could not be read
     */
    public static String getString(final Document document) {
        try {
            // Reads from the start position across the document's full length; null signals a
            // BadLocationException.
            return document.getText(document.getStartPosition().getOffset(), document.getLength());
        } catch (BadLocationException e) {
            return null;
        }
    }

    /**
     * Sets the text of a {@link Document}
     *
     * @param document  document
     * @param string    text to set
     */
    public static void setString(final Document document, final String string) {
        try {
            // Any BadLocationException is swallowed; if the insert fails after the remove, the
            // document is left empty.
            document.remove(document.getStartPosition().getOffset(), document.getLength());
            document.insertString(document.getStartPosition().getOffset(), string, null);
        } catch (BadLocationException e) {}
    }
}
