/*
 * Stand-in for the tabbed pane of the commercial Synthetica Addons (de.javasoft, not served on Maven
 * Central). Written from its callers, the tab overview and tab layout classes of the tree, which
 * cast the tree's ExtendedTabbedPane to it.
 */
package de.javasoft.swing;

import javax.swing.JTabbedPane;

public class JYTabbedPane extends JTabbedPane {
}
