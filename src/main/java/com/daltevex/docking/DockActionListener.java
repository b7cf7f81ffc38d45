/*
 * Action listener that asks the decorated dockable's listener object to hide that same dockable,
 * by calling setActiveDockable with false.
 */
package com.daltevex.docking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DockActionListener implements ActionListener {

    private DecoratedDockable dockable;

    DockActionListener(DecoratedDockable d) {
        dockable = d;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dockable.listener.setActiveDockable(dockable, false);
    }
}
