/*
 * Stand-in for the drag tab of the commercial Synthetica Addons tabbed pane (de.javasoft, not served
 * on Maven Central). Written from its caller, the tree's tab list: while a tab is dragged the tab list
 * holds this marker (its presence changes the painting order and the visible part of the selected
 * tab); it takes no room and shows nothing itself, the dragged tab is painted by the drag overlay.
 */
package de.javasoft.swing.plaf.basic;

import javax.swing.JComponent;

public class TabsPanel extends JComponent {

    public TabsPanel(BasicJYTabbedPaneUI ui) {
        setName("JYTabbedPane.DragTab");
        setVisible(false);
    }
}
