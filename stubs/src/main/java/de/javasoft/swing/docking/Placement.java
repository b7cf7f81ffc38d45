/*
 * Stand-in for an internal class of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central), written from its callers in the tree (DockManager and the classes around it).
 * Where a dockable is docked: its side (2 left, 3 bottom, 4 right).
 */
package de.javasoft.swing.docking;

final class Placement {

    private int side = -1;

    void setSide(int side) {
        this.side = side;
    }
}
