/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework.gui;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenu;

/**
 * Builds the menus of a window and hands out their groups ("fileMenu.open", "fileMenu.print", ...).
 */
public class ApplicationMenuBarsUI {

    private final GUIApplication application;
    private final Map<JMenu, Map<String, MenuGroup>> groups = new HashMap<>();

    public ApplicationMenuBarsUI(GUIApplication application) {
        this.application = application;
    }

    public GUIApplication getApplication() {
        return application;
    }

    MenuGroup createMenuGroup(String id, JMenu menu) {
        MenuGroup group = new MenuGroup(menu);
        groups.computeIfAbsent(menu, m -> new HashMap<>()).put(id, group);
        return group;
    }

    /**
     * @return the group with the id in menu, created at the end of the menu when it does not exist yet
     */
    public MenuGroup getMenuGroup(String id, JMenu menu) {
        MenuGroup group = groups.computeIfAbsent(menu, m -> new HashMap<>()).get(id);
        return group != null ? group : createMenuGroup(id, menu);
    }
}
