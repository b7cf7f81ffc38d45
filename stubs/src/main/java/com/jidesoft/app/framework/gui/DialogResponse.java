/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework.gui;

/**
 * The answer of a dialog: a response code and a value (for example the chosen files).
 */
public class DialogResponse {

    private final int response;
    private Object value;

    public DialogResponse(int response) {
        this.response = response;
    }

    public int getResponse() {
        return response;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
