/*
 * Creates an empty document in a new window. The label comes from "action.new.label", and the
 * shortcut is N with the platform's menu modifier.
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
 * Creates a new document.
 */
class NewUICommand extends AbstractUICommand {

    private SwingSDIDocumentBasedApplication application;

    public NewUICommand(SwingSDIDocumentBasedApplication application, View view) {
        // getMenuShortcutKeyMask gives Ctrl on most platforms and Command on macOS.
        super(view.getProperties().getProperty("action.new.label"), KeyStroke.getKeyStroke(KeyEvent.VK_N, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()).toString());
        this.application = application;
    }

    @Override
    public void execute(Object source) {
        final CPWindow<JFrame, JComponent> newWindow = application.createWindow();
        // The new document's view is built for the new native window, then setup wires the view
        // into that window.
        application.setup(newWindow, application.createView(newWindow.getNativeWindow(), application.newDocument()));
    }
}
