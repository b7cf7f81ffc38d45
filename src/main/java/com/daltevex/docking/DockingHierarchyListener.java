/*
 * Relays every hierarchy change of the component it is registered on to the host's refreshLayout,
 * whatever kind of change the event reports.
 */
package com.daltevex.docking;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

/**
 * Listener facilitating layout when components in hierarchy change.
 */
final class DockingHierarchyListener implements HierarchyListener {

    private DockingHost view;

    DockingHierarchyListener(DockingHost view) {
        this.view = view;
    }

    public final void hierarchyChanged(HierarchyEvent e) {
        view.refreshLayout();
    }
}
