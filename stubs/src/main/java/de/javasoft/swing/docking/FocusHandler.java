/*
 * Stand-in for the focus handling of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central), as its callers (FocusTask, SelectTask, DockingManager) use it: the
 * focus goes to the component that asked for it when it lies in the dockable, else to the
 * dockable's component; selecting a dockable makes it the one active dockable.
 */
package de.javasoft.swing.docking;

import java.awt.Component;

import javax.swing.SwingUtilities;

public final class FocusHandler {

    static final FocusHandler instance = new FocusHandler();

    Dockable active;

    private FocusHandler() {
    }

    static void requestFocus(Component previousFocus, Component newFocus, Dockable dockable) {
        Component target = newFocus != null && SwingUtilities.isDescendingFrom(newFocus, dockable.getComponent())
                ? newFocus : dockable.getComponent();
        if (target != previousFocus) {
            target.requestFocusInWindow();
        }
    }

    static void setActive(FocusHandler handler, Dockable dockable, boolean active) {
        if (active && handler.active != null && handler.active != dockable) {
            handler.active.setActive(false);
        }
        dockable.setActive(active);
        handler.active = active ? dockable : handler.active == dockable ? null : handler.active;
    }
}
