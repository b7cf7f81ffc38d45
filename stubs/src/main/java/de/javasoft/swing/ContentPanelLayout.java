/*
 * Stand-in for the content panel layout of the commercial Synthetica Addons tabbed pane (de.javasoft,
 * not served on Maven Central). Written from its caller, the tree's tab content panel, which puts the
 * selected tab's component in the centre of this border layout: the panel asks for the room of its
 * largest component (every tab's component is its child), so it keeps its size when another tab is
 * selected.
 */
package de.javasoft.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JPanel;

public class ContentPanelLayout extends BorderLayout {

    public ContentPanelLayout(JPanel panel) {
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        return largest(parent, false);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return largest(parent, true);
    }

    private static Dimension largest(Container parent, boolean minimum) {
        Dimension size = new Dimension();
        for (Component c : parent.getComponents()) {
            Dimension d = minimum ? c.getMinimumSize() : c.getPreferredSize();
            size.width = Math.max(size.width, d.width);
            size.height = Math.max(size.height, d.height);
        }
        Insets in = parent.getInsets();
        size.width += in.left + in.right;
        size.height += in.top + in.bottom;
        return size;
    }
}
