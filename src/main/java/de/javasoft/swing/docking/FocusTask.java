/*
 * Runnable that, when the dockable is docked or focus is forced, moves focus from the previous to
 * the new component, selects the tab holding the dockable and then queues a SelectTask to mark it
 * active. A floating dockable without forceFocus is left untouched by all three steps.
 */
package de.javasoft.swing.docking;

import java.awt.Component;
import java.awt.EventQueue;

import javax.swing.JTabbedPane;

import de.javasoft.plaf.synthetica.StyleLookup;

/**
 * Focus and notify update task.
 */
final class FocusTask implements Runnable {
    private final boolean forceFocus;
    private final Dockable dockable;
    private final Component previousFocus;
    private final Component newFocus;

    /**
     * Constructor
     */
    FocusTask(boolean forceFocus, Dockable dockable, Component previousFocus, Component newFocus) {
        this.forceFocus = forceFocus;
        this.dockable = dockable;
        this.previousFocus = previousFocus;
        this.newFocus = newFocus;
    }

    public final void run() {
        // check focus follows dockable; floating dockables are ignored unless forced
        if ((forceFocus || !dockable.isFloating())
                && StyleLookup.getBoolean("JYDocking.focusFollowsDockable", dockable.getComponent(), true))
            FocusHandler.requestFocus(previousFocus, newFocus, dockable);

        // --- try to select, even if the view has no focus
        Component component;

        component = dockable.getComponent();

        // select the tab holding the dockable
        if ((forceFocus || !dockable.isFloating()) && component.getParent() instanceof JTabbedPane) {
            Integer index;
            JTabbedPane tabs;

            tabs = (JTabbedPane) component.getParent();
            // Selects only when the dockable's index differs from the selected one, so an already
            // selected tab causes no selection change.
            if (!(index = Integer.valueOf(tabs.indexOfComponent(component))).equals(Integer.valueOf(tabs.getSelectedIndex())))
                tabs.setSelectedIndex(index.intValue());
        }

        if (forceFocus || !dockable.isFloating()) {
            // Activation is queued behind this task so it runs after the focus and tab changes
            // above.
            EventQueue.invokeLater(new SelectTask(this, dockable));
        }
    }

}
