/*
 * Stand-in for an internal class of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central), written from its callers in the tree (DropTarget).
 * The docking policy in force; a new window starts with its perspective, the default one.
 */
package de.javasoft.swing.docking;

public final class DockingPolicy {

    private final String perspective = "PerspectiveManager.DefaultPerspective";

    public String getPerspective() {
        return perspective;
    }
}
