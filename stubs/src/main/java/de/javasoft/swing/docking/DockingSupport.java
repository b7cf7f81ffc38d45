/*
 * Stand-in for an internal class of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central), written from its callers in the tree (ComponentRegistry).
 * A view that leaves its window leaves its dockables inactive.
 */
package de.javasoft.swing.docking;

final class DockingSupport {

    private DockingSupport() {
    }

    static void componentRemoved(DockableView view) {
        view.deactivate();
    }
}
