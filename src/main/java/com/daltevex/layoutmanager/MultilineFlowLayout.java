package com.daltevex.layoutmanager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JComponent;

public class MultilineFlowLayout extends FlowLayout {

    /**
     * Returns the preferred dimensions for this container given the components
     * in the target container.
     *
     * @param target the container which needs to be laid out.
     * @return the preferred dimensions to lay out the
     *         subcomponents of the specified container.
     * @see Container
     * @see #minimumLayoutSize(Container)
     */
    public Dimension preferredLayoutSize(Container target) {
        // Unlike FlowLayout, this wraps rows at the target's current width, so the preferred
        // height follows the actual width.
        int hgap = getHgap();
        int vgap = getVgap();
        Dimension dim;

        // The tree lock keeps the child list stable while iterating.
        synchronized (target.getTreeLock()) {
            dim = new Dimension(0, 0);

            int nmembers = target.getComponentCount();
            // If target is a JComponent gets its width rather than
            // relying on container width.
            int width = target instanceof JComponent ?
                    ((JComponent) target).getWidth() : target.getSize().width;
            int height = 0;
            Insets insets = target.getInsets();
            // Width becomes the usable width inside the insets; it can be zero or negative before
            // the first layout.
            width -= (insets.left + insets.right);

            // Invisible components take no space.
            for (int i = 0; i < nmembers; i++) {
                Component m = target.getComponent(i);
                if (m.isVisible()) {
                    Dimension d = m.getPreferredSize();
                    // Always add horizontal gap after each component
                    if (d.width + hgap <= width &&
                            (dim.width += d.width + hgap) <= width) {
                        // Component fits on the current row
                        dim.height = Math.max(dim.height, d.height);
                    } else {
                        // Component needs to be moved down; increase height
                        // and reset width for new row
                        height += dim.height + vgap;
                        // The new row starts with this component plus one gap.
                        dim.width = hgap + d.width;
                        dim.height = d.height;
                    }
                }
            }
            // add the last row
            height += dim.height + vgap;
            // The result keeps the current width instead of the widest row; example: width 200,
            // insets 5 and 5, hgap 5 gives 190 usable and 205 returned.
            width += hgap + insets.left + insets.right;
            height += vgap + insets.top + insets.bottom;

            dim.width = width;
            dim.height = height;
        }
        return dim;
    }
}
