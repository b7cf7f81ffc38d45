/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework;

/**
 * Opens the help for a topic (null for the contents).
 */
public interface HelpSource {

    default void openHelp(Object topic) {
    }
}
