package com.daltevex.docking.swing;

import javax.swing.Icon;
import javax.swing.JComponent;

import com.daltevex.docking.DockingPanel;

/**
 * A dockable of a Swing component without a title bar of its own.
 */
public class SwingNakedDockable extends DockingPanel.CPDockable<JComponent> {

    /**
     * Passes the component, title and icon unchanged to the dockable base.
     */
    public SwingNakedDockable(JComponent component, String title, Icon icon) {
        super(component, title, icon);
    }
}
