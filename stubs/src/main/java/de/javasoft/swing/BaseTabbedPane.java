/*
 * Stand-in for the tabbed pane base of the commercial Synthetica Addons (de.javasoft, not served on
 * Maven Central). Written from its callers: the tab selection listener of the tree's tabbed pane UI
 * reads the selected and enabled tabs and the focus of the pane through this type, which JYTabbedPane
 * extends; those members are Swing's own.
 */
package de.javasoft.swing;

import javax.swing.JTabbedPane;

public abstract class BaseTabbedPane extends JTabbedPane {
}
