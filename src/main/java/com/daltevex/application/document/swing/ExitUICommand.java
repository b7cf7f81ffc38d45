/*
 * Stops the application. The label comes from the view's "action.exit.label" property, and the
 * shortcut is Alt+F4.
 */
package com.daltevex.application.document.swing;

import com.daltevex.application.document.View;
import com.daltevex.common.command.AbstractUICommand;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Exits the application.
 */
class ExitUICommand extends AbstractUICommand {

    private SwingSDIDocumentBasedApplication application;

    public ExitUICommand(SwingSDIDocumentBasedApplication application, View view) {
        // The view supplies only the label; no reference to it is kept.
        super(view.getProperties().getProperty("action.exit.label"), KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_DOWN_MASK).toString());
        this.application = application;
    }

    @Override
    public void execute(Object source) {
        application.stop();
    }
}
