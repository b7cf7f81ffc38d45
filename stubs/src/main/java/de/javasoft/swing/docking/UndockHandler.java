/*
 * Stand-in for an internal class of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central), written from its callers in the tree (DockManager and the classes around it).
 * Undocks a dockable from a model when docking is enabled for it.
 */
package de.javasoft.swing.docking;

final class UndockHandler {

    private static final UndockHandler INSTANCE = new UndockHandler();

    static UndockHandler getInstance() {
        return INSTANCE;
    }

    boolean undock(Dockable dockable, DockModel model) {
        if (dockable == null || !dockable.isDockingEnabled()) {
            return false;
        }
        model.removePlacement(dockable);
        return true;
    }
}
