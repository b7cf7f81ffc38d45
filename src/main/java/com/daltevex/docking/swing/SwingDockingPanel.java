package com.daltevex.docking.swing;

import javax.swing.JComponent;

import com.daltevex.docking.DockingPanel;

/**
 * A docking panel of Swing components.
 */
public class SwingDockingPanel extends DockingPanel<JComponent> {

    /**
     * The orientation is fixed when the panel is built.
     */
    public SwingDockingPanel(boolean vertical) {
        super(vertical);
    }
}
