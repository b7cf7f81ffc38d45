/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework.gui;

import java.awt.Window;
import java.util.EventObject;

public class DialogEvent extends EventObject {

    private final Window dialog;

    public DialogEvent(Object source, Window dialog) {
        super(source);
        this.dialog = dialog;
    }

    public Window getDialog() {
        return dialog;
    }
}
