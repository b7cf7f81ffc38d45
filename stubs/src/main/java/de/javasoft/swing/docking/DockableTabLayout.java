/*
 * Stand-in for the tab layout of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central). Written from its caller, the tree's IdentifiedDockable, which gives it to
 * its TabbedHost: the dockables of the host are shown as tabs at the bottom, scrolled when they do
 * not fit in one row.
 */
package de.javasoft.swing.docking;

import javax.swing.JTabbedPane;

public class DockableTabLayout {

    public void apply(JTabbedPane tabs) {
        tabs.setTabPlacement(JTabbedPane.BOTTOM);
        tabs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
    }
}
