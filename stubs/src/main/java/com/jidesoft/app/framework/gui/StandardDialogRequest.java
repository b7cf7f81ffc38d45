/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework.gui;

import javax.swing.JComponent;

/**
 * A request for a dialog that shows a component, such as the about box.
 */
public class StandardDialogRequest extends DialogRequest {

    private JComponent contentComponent;
    private DialogListener dialogListener;
    private boolean useWindowDecorations = true;

    public JComponent getContentComponent() {
        return contentComponent;
    }

    public void setContentComponent(JComponent contentComponent) {
        this.contentComponent = contentComponent;
    }

    public DialogListener getDialogListener() {
        return dialogListener;
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public boolean isUseWindowDecorations() {
        return useWindowDecorations;
    }

    public void setUseWindowDecorations(boolean useWindowDecorations) {
        this.useWindowDecorations = useWindowDecorations;
    }
}
