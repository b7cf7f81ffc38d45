/*
 * Stand-in for the dock bar entry of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central). Written from its caller, DockbarItemPanel: the entry of a dockable on a
 * dock bar at a placement (a SwingConstants side) is the tree's DockbarLabel of the dockable, which
 * shows its title and icon turned for the side.
 */
package de.javasoft.swing.docking;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class DockbarItem extends JPanel {

    public DockbarItem(Dockable item, int placement) {
        super(new BorderLayout());
        setOpaque(false);
        DockingManager.register(item);
        add(new DockbarLabel(item.getId(), placement));
    }
}
