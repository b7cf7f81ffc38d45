/*
 * Starts the owning DockPanel's shared hover timer, which fires once after 750 ms, when the
 * pointer enters a dock button, and stops it when the pointer leaves, so a brief pass never lets
 * it fire.
 */
package com.daltevex.docking;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DockHoverListener extends MouseAdapter {

    private Dockable dockable;
    private DockPanel panel;

    DockHoverListener(DockPanel dockPanel, Dockable target) {
        panel = dockPanel;
        dockable = target;
    }

    @Override
    public final void mouseEntered(MouseEvent mouseevent) {
        panel.hoverTimer.start();
    }

    @Override
    public final void mouseExited(MouseEvent e) {
        panel.hoverTimer.stop();
    }
}
