/*
 * Stand-in for the content panel layout of the commercial Synthetica Addons tabbed pane (de.javasoft,
 * not served on Maven Central). Written from its caller, the tree's tab content panel, which puts the
 * selected tab's component in the centre of this border layout: the panel asks for the room of its
 * largest component (every tab's component is its child), so it keeps its size when another tab is
 * selected, and the hidden components of the other tabs get the centre's bounds too, so that they
 * are laid out for their previews.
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

    @Override
    public void layoutContainer(Container parent) {
        super.layoutContainer(parent);
        Component center = getLayoutComponent(CENTER);
        if (center == null) {
            return;
        }
        for (Component c : parent.getComponents()) {
            if (c != center) {
                c.setBounds(center.getBounds());
            }
        }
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
