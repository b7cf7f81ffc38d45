/*
 * Docks a floating dockable back into its DockPanel when its frame receives a close request, by
 * calling setFloating with false from windowClosing.
 */
package com.daltevex.docking;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class FloatWindowListener extends WindowAdapter {

    private Dockable dockable;
    private DockPanel panel;

    FloatWindowListener(DockPanel dockPanel, Dockable target) {
        panel = dockPanel;
        dockable = target;
    }

    @Override
    public final void windowClosing(WindowEvent windowevent) {
        panel.setFloating(dockable, false);
    }
}
