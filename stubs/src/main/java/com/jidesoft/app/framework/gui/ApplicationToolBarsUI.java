/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework.gui;

/**
 * Whether the windows get a tool bar (this stand-in builds none).
 */
public class ApplicationToolBarsUI {

    private boolean usesToolBars = true;

    /**
     * Only stored in this stub, which builds no tool bar; JDAF adds tool bars unless this is
     * false.
     */
    public void setUsesToolBars(boolean usesToolBars) {
        this.usesToolBars = usesToolBars;
    }
}
