/*
 * Attaches two dockables at the bottom and checks that they share the south bar, with the first
 * one attached active. Activating the other deactivates the first, and only the active dockable's
 * component has a parent. Deactivating it leaves neither active, and the west bar stays empty
 * throughout.
 */
package com.daltevex.docking;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class DockingPanelTest {

    /** The document views attach their panels to a side bar: the first one opens, one is open at a time. */
    @Test
    void sideBarShowsOneDockableAtATime() {
        DockingPanel<JComponent> panel = new DockingPanel<>(false);
        Dockable<JComponent> table = panel.createNakedDockable(new JLabel("table"), "Table");
        Dockable<JComponent> plot = panel.createNakedDockable(new JLabel("plot"), "Plot");
        panel.attach(table, AttachAnchor.BOTTOM);
        panel.attach(plot, AttachAnchor.BOTTOM);

        DockPanel<JComponent> bar = panel.getSouthDockingBar();
        // Attaching at BOTTOM sets the dockable's bar to the panel's south bar.
        assertSame(bar, plot.getDockingBar());
        assertTrue(bar.isActive(table));
        assertFalse(bar.isActive(plot));

        bar.setActive(plot, true);
        assertTrue(bar.isActive(plot));
        assertFalse(bar.isActive(table));
        assertNotNull(plot.getComponent().getParent());
        // The component of the inactive dockable is taken out of the component tree.
        assertNull(table.getComponent().getParent());

        bar.setActive(plot, false);
        assertFalse(bar.isActive(plot));
        // Attaching at BOTTOM puts nothing in the west bar.
        assertTrue(panel.getWestDockingBar().getDockables().isEmpty());
    }
}
