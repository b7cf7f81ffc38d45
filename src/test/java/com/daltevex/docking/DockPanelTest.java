/*
 * Attaches two dockables at the bottom, checks that both sit in the south bar, and checks that
 * dispose leaves that bar empty.
 */
package com.daltevex.docking;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JComponent;
import javax.swing.JLabel;
import org.junit.jupiter.api.Test;

class DockPanelTest {

    /** Disposing a panel empties bars that hold more than one dockable. */
    @Test
    void disposeEmptiesABarOfSeveralDockables() {
        DockingPanel<JComponent> panel = new DockingPanel<>(false);
        // The (String) null cast selects the createNakedDockable overload with a String third
        // parameter.
        panel.attach(panel.createNakedDockable(new JLabel("a"), "A", (String) null), AttachAnchor.BOTTOM);
        panel.attach(panel.createNakedDockable(new JLabel("b"), "B", (String) null), AttachAnchor.BOTTOM);
        assertEquals(2, panel.getSouthDockingBar().getDockables().size());

        panel.dispose();
        assertEquals(0, panel.getSouthDockingBar().getDockables().size());
    }
}
