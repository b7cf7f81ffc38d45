/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework.gui;

import javax.swing.JMenu;

/**
 * Changes the standard menus ("fileMenu", "editMenu", "helpMenu") and adds menus of the application.
 */
public interface MenuBarCustomizer {

    default void customizeStandardMenu(String id, JMenu menu, ApplicationMenuBarsUI menusUI) {
    }

    default JMenu[] createApplicationMenus(ApplicationMenuBarsUI menusUI) {
        return new JMenu[0];
    }
}
