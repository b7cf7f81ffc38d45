/*
 * Forwards a bar button click to DockPanel.setActiveDockable using the button's selection after
 * the click flipped it: selected opens the dockable, unselected closes it.
 */
package com.daltevex.docking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DockToggleListener implements ActionListener {

    private Dockable dockable;
    private DockToggleButton button;
    private DockPanel panel;

    DockToggleListener(DockPanel dockPanel, Dockable dockable1, DockToggleButton button1) {
        panel = dockPanel;
        dockable = dockable1;
        button = button1;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        panel.setActiveDockable(dockable, button.isSelected());
    }
}
