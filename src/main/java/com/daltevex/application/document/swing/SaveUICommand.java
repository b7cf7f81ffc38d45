/*
 * Saves a view by delegating to a Save As command, so both commands share one remembered file and
 * type. The shortcut is S with the platform's menu modifier, and the command is enabled only if
 * the view had a document when it was built.
 */
package com.daltevex.application.document.swing;

import com.daltevex.application.document.Document;
import com.daltevex.application.document.View;
import com.daltevex.common.command.AbstractUICommand;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

/**
 * Saves the current document in a file, asking for a file if none is known yet.
 */
class SaveUICommand<D extends Document, V extends View<JComponent, D>> extends AbstractUICommand {

    private SwingSDIDocumentBasedApplication application;
    private final JFrame window;
    private final V view;
    private final SaveAsUICommand<D, V> saveAsUICommand;

    public SaveUICommand(SwingSDIDocumentBasedApplication application, JFrame window, V view, SaveAsUICommand<D, V> saveAsUICommand) {
        super("Save", KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()).toString());
        this.application = application;
        this.window = window;
        this.view = view;
        this.saveAsUICommand = saveAsUICommand;

        enabledProperty().setValue(view.getDocument() != null);
    }

    @Override
    public void execute(Object source) {
        // The first Save, with no remembered file, opens the Save As dialog; after that, it writes
        // without asking.
        saveAsUICommand.save(source);
    }
}
