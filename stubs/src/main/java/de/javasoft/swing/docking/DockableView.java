/*
 * Stand-in for the docking view type of the commercial Synthetica docking framework (de.javasoft,
 * not served on Maven Central). Written from its callers, the docking classes of the tree: a view is
 * a component that holds docked dockables; TabbedHost implements it.
 */
package de.javasoft.swing.docking;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;

public interface DockableView {

    String getViewName();

    Component getComponent();

    /** Whether the view is in a window. */
    boolean isAttached();

    /** Sets the dockables of the view inactive. */
    void deactivate();

    /** The container the view sits in. */
    Container getContainer();

    /** The dockable at a region ("CENTER", "NORTH", ...), or null. */
    Dockable getDockableAt(String region);

    /** The component that shows the docked dockables. */
    Component getViewComponent();

    /** The region ("NORTH", "SOUTH", "EAST", "WEST" or "CENTER") of a point in the view component. */
    String locate(Point p);
}
