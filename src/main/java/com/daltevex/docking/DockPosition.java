package com.daltevex.docking;

/**
 * Where {@link DockingPanel2#dock(Dockable, int)} puts a dockable. The position given there is
 * one-based in this order, so the compass values of javax.swing.SwingConstants (NORTH 1, WEST 2,
 * SOUTH 3, EAST 4) name the same sides; 5 is the centre.
 */
public enum DockPosition {
    /**
     * Order matters: position n in dock means the constant whose ordinal is n minus 1.
     */
    NORTH, WEST, SOUTH, EAST, CENTER
}
