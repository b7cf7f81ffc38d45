/*
 * Stand-in for the tab area panel of the commercial Synthetica Addons tabbed pane (de.javasoft, not
 * served on Maven Central). Written from its caller, the tree's tabbed pane UI: a see-through border
 * layout panel that holds the leading controls, the tab viewport and the trailing controls. It is a UI
 * resource, so that the tabbed pane keeps it as its own child rather than making a tab of it.
 */
package de.javasoft.swing.plaf.basic;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.plaf.UIResource;

public class TabAreaPanel extends JPanel implements UIResource {

    public TabAreaPanel(BasicJYTabbedPaneUI ui) {
        super(new BorderLayout());
        setName("JYTabbedPane.TabAreaPanel");
        setOpaque(false);
    }
}
