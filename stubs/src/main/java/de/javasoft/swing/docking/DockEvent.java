/*
 * Stand-in for an internal class of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central), written from its callers in the tree (DockManager and the classes around it).
 * The type and the side (2 left, 3 bottom, 4 right) of a change to a docked dockable.
 */
package de.javasoft.swing.docking;

import java.util.EventObject;

class DockEvent extends EventObject {

    private final int type;

    DockEvent(Dockable source, int type, int side) {
        super(source);
        this.type = type;
    }

    int getType() {
        return type;
    }
}
