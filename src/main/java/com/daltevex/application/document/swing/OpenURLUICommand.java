/*
 * Asks for a URL in a dialog and opens it as a document in a new window. The label comes from
 * "action.openurl.label", and the shortcut is U with the platform's menu modifier.
 */
package com.daltevex.application.document.swing;

import com.daltevex.application.document.Document;
import com.daltevex.application.document.View;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.AbstractUICommand;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Opens a document based on a URL. Enters the URL in a dialog.
 */
public class OpenURLUICommand<D extends Document, V extends View<JComponent, D>> extends AbstractUICommand {

    private SwingSDIDocumentBasedApplication<D, V> application;
    private final CPWindow<JFrame, JComponent> window;

    public OpenURLUICommand(SwingSDIDocumentBasedApplication<D, V> application, View view, CPWindow<JFrame, JComponent> window) {
        super(view.getProperties().getProperty("action.openurl.label"), KeyStroke.getKeyStroke(KeyEvent.VK_U, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()).toString());
        this.application = application;
        this.window = window;
    }

    @Override
    public void execute(Object source) {
        // The dialog is placed over this command's window.
        String url = JOptionPane.showInputDialog((Component)window.getNativeWindow(), "URL: ", "Open URL", JOptionPane.QUESTION_MESSAGE);

        // A cancelled dialog returns null, so no window is created.
        if (url != null) {
            CPWindow<JFrame, JComponent> newWindow = application.createWindow();
            // The entered text serves as both the document's name and its URL.
            D document = application.openRemoteDocument(url, url, null);
            application.setup(newWindow, application.createView(newWindow.getNativeWindow(), document));
        }
    }
}
