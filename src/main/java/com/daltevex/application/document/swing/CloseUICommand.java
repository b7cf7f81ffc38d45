/*
 * Closes one view through the application. The label comes from the view's "action.close.label"
 * property, and the shortcut is Alt+C, stored as a KeyStroke string.
 */
package com.daltevex.application.document.swing;

import com.daltevex.application.document.View;
import com.daltevex.common.command.AbstractUICommand;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Closes the current document.
 */
class CloseUICommand<V extends View<JComponent, ?>> extends AbstractUICommand {

    private final SwingSDIDocumentBasedApplication application;
    private final V view;

    public CloseUICommand(SwingSDIDocumentBasedApplication application, V view) {
        // KeyStroke.toString yields the text form, such as "alt pressed C", that string-based
        // keystroke properties expect.
        super(view.getProperties().getProperty("action.close.label"), KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.ALT_DOWN_MASK).toString());
        this.application = application;
        this.view = view;
    }

    @Override
    public void execute(Object source) {
        // The view passed at construction is closed, whichever window the event came from.
        application.closeView(view);
    }
}
