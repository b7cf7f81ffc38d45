/*
 * Stand-in for an internal class of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central), written from its callers in the tree (DropTarget).
 * The docking settings: the policy in force.
 */
package de.javasoft.swing.docking;

public final class DockingSettings {

    private final DockingPolicy policy = new DockingPolicy();

    public DockingPolicy getPolicy() {
        return policy;
    }
}
