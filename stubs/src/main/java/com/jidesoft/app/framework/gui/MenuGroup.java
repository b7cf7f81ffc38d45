/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework.gui;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * A run of items in a menu, after an invisible anchor, that customizers can add to. Indices count from the
 * group's first item.
 */
public class MenuGroup {

    private final JMenu menu;
    private final Component anchor;
    private int size;

    MenuGroup(JMenu menu) {
        this.menu = menu;
        JPopupMenu.Separator separator = new JPopupMenu.Separator();
        separator.setVisible(false);
        this.anchor = separator;
        menu.add(anchor);
    }

    private int start() {
        return menu.getPopupMenu().getComponentIndex(anchor) + 1;
    }

    public JMenuItem addMenuItem(Action action) {
        return insertMenuItem(action, size);
    }

    public JMenuItem insertMenuItem(Action action, int index) {
        JMenuItem item = new JMenuItem(action);
        insertMenuItem(item, index);
        return item;
    }

    public void insertMenuItem(JMenuItem item, int index) {
        menu.insert(item, start() + Math.max(0, Math.min(index, size)));
        size++;
    }

    public void insertSeparator(int index) {
        menu.insertSeparator(start() + Math.max(0, Math.min(index, size)));
        size++;
    }

    /**
     * @return the index in the group of the item for action, or -1
     */
    public int getActionIndex(Action action) {
        int start = start();
        for (int i = 0; i < size; i++) {
            Component component = menu.getPopupMenu().getComponent(start + i);
            if (component instanceof JMenuItem && ((JMenuItem) component).getAction() == action) {
                return i;
            }
        }
        return -1;
    }
}
