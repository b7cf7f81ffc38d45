/*
 * Stand-in for an internal class of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central), written from its callers in the tree (DockManager and the classes around it).
 * The updater a dock manager keeps for its docks.
 */
package de.javasoft.swing.docking;

final class DockUpdater {

    private final DockManager manager;

    DockUpdater(DockManager manager) {
        this.manager = manager;
    }
}
