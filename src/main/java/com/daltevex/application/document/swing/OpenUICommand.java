/*
 * Opens the application's file chooser over one window. The label comes from "action.open.label",
 * and the shortcut is O with the platform's menu modifier.
 */
package com.daltevex.application.document.swing;

import com.daltevex.application.document.View;
import com.daltevex.application.window.CPWindow;
import com.daltevex.common.command.AbstractUICommand;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

/**
 * Opens a document.
 */
class OpenUICommand extends AbstractUICommand {

    private final SwingSDIDocumentBasedApplication application;
    private final CPWindow<JFrame, JComponent> window;

    public OpenUICommand(SwingSDIDocumentBasedApplication application, View view, CPWindow<JFrame, JComponent> window) {
        super(view.getProperties().getProperty("action.open.label"), KeyStroke.getKeyStroke(KeyEvent.VK_O, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()).toString());
        this.application = application;
        this.window = window;
    }

    @Override
    public void execute(Object source) {
        // The chooser is tied to the window given at construction, not to the event source.
        application.openFileChooser(window);
    }
}
