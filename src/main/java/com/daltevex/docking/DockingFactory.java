package com.daltevex.docking;

/**
 * Creates the docking panels of a user interface toolkit, whose components are of type C.
 */
public interface DockingFactory<C> {

    /**
     * A new docking panel; vertical puts the top and bottom sides outside the left and right ones.
     */
    DockingPanel<C> createDockingPanel(boolean vertical);
}
