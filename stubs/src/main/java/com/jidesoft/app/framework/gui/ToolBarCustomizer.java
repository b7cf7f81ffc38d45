/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework.gui;

import javax.swing.JToolBar;

/**
 * Changes the tool bars of the windows (this stand-in builds none, so it is never called).
 */
public interface ToolBarCustomizer {

    default void customizeToolBar(String id, JToolBar toolBar) {
    }
}
