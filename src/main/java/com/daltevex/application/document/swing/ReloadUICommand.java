/*
 * Base for a reload command tied to a document view, its window and the application, taking its
 * label from the view's properties.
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

public abstract class ReloadUICommand extends AbstractUICommand {
    private final SwingSDIDocumentBasedApplication application;
    private final View view;
    private final CPWindow<JFrame, JComponent> window;

    public ReloadUICommand(SwingSDIDocumentBasedApplication application, View view, CPWindow<JFrame, JComponent> window) {
        // The accelerator is R plus the platform menu shortcut modifier (Command on macOS, Control
        // elsewhere), passed on in KeyStroke's string form.
        super(view.getProperties().getProperty("action.reload.label"), KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()).toString());
        this.application = application;
        this.view = view;
        this.window = window;
    }
}
