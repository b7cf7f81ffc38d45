/*
 * Stand-in for an internal class of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central), written from its callers in the tree (DockManager and the classes around it).
 * A dockable is positioned when its component lies in a container; detaching takes it out.
 */
package de.javasoft.swing.docking;

import java.awt.Container;

final class Dockables {

    private Dockables() {
    }

    static boolean isPositioned(Dockable dockable) {
        return dockable.getComponent() != null && dockable.getComponent().getParent() != null;
    }

    static void detach(Dockable dockable) {
        Container parent = dockable.getComponent() == null ? null : dockable.getComponent().getParent();
        if (parent != null) {
            parent.remove(dockable.getComponent());
            parent.revalidate();
            parent.repaint();
        }
    }
}
