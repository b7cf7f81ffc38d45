/*
 * Shared factory that hands out Swing docking panels: the private constructor leaves INSTANCE as
 * the only object, and each createDockingPanel call builds a new panel with the given orientation.
 */
package com.daltevex.docking.swing;

import javax.swing.JComponent;

import com.daltevex.docking.DockingFactory;

/**
 * Creates the Swing docking panels of the document views.
 */
public final class SwingDockingFactory implements DockingFactory<JComponent> {

    private static final SwingDockingFactory INSTANCE = new SwingDockingFactory();

    private SwingDockingFactory() {
    }

    public static SwingDockingFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public SwingDockingPanel createDockingPanel(boolean vertical) {
        return new SwingDockingPanel(vertical);
    }
}
