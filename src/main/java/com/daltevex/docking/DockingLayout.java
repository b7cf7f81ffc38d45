/*
 * Stacks the host's optional top component above its centre component inside the host's insets,
 * reading both from the host's fields rather than from the container's children. The size methods
 * add the two heights and combine the widths, counting the top only while it is visible.
 * layoutContainer gives the top its preferred height over the full inner width and gives the rest
 * to the centre.
 */
package com.daltevex.docking;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Layout for a docking pane.
 */
public final class DockingLayout implements LayoutManager2, Serializable {

    private DockingHost host;

    /**
     * Creates a new layout manager for a dock view.
     *
     * @param host host for that layout.
     */
    protected DockingLayout(DockingHost host) {
        this.host = host;
    }

    /**
     * Adding to the container registers nothing here; a child is laid out only if the host holds
     * it as topComponent or centerComponent.
     */
    public final void addLayoutComponent(String name, Component comp) {
        // no op
    }

    public final void removeLayoutComponent(Component comp) {
        // no op
    }

    public final Dimension preferredLayoutSize(Container parent) {
        Insets insets = host.getInsets();
        Dimension centerSize;
        if (host.centerComponent != null) {
            centerSize = host.centerComponent.getPreferredSize();
        } else {
            // With no centre, the parent's current size minus insets stands in, so the preferred
            // size equals the size shown now.
            Dimension size = parent.getSize();
            centerSize = new Dimension(size.width - insets.left - insets.right, size.height - insets.top - insets.bottom);
        }
        Dimension topSize;
        if (host.topComponent != null && host.topComponent.isVisible()) {
            topSize = host.topComponent.getPreferredSize();
        } else {
            topSize = new Dimension(0, 0);
        }
        // Example: centre 300x200, visible top 250x30 and insets of 5 on every side give
        // max(300,250)+10 = 310 wide by 200+30+10 = 240 high.
        return new Dimension(Math.max(centerSize.width, topSize.width) + insets.left + insets.right,
                centerSize.height + topSize.height + insets.top + insets.bottom);
    }

    public final Dimension minimumLayoutSize(Container parent) {
        Insets insets = host.getInsets();
        Dimension centerSize;
        if (host.centerComponent != null) {
            centerSize = host.centerComponent.getMinimumSize();
        } else {
            centerSize = parent.getSize();
        }
        Dimension topSize;
        if (host.topComponent != null && host.topComponent.isVisible()) {
            topSize = host.topComponent.getMinimumSize();
        } else {
            topSize = new Dimension(0, 0);
        }
        return new Dimension(Math.max(centerSize.width, topSize.width) + insets.left + insets.right,
                centerSize.height + topSize.height + insets.top + insets.bottom);
    }

    public final void addLayoutComponent(Component comp, Object constraints) {
        // no op
    }

    public final Dimension maximumLayoutSize(Container target) {
        Insets insets = host.getInsets();
        Dimension topSize;
        if (host.topComponent != null && host.topComponent.isVisible()) {
            topSize = host.topComponent.getMaximumSize();
        } else {
            // Without a visible top, the width is preset to Integer.MAX_VALUE less the horizontal
            // insets, so adding them back in the return reaches MAX_VALUE exactly instead of
            // wrapping negative.
            topSize = new Dimension(Integer.MAX_VALUE - insets.left - insets.right, 0);
        }
        Dimension centerSize;
        if (host.centerComponent != null) {
            centerSize = host.centerComponent.getMaximumSize();
        } else {
            // The height is reduced by the insets, the top height and one more so the sum in the
            // return stays under Integer.MAX_VALUE. Example: insets 2 on each side, no top and no
            // centre give width MAX_VALUE-4+4 = MAX_VALUE and height MAX_VALUE-5+4 = MAX_VALUE-1.
            centerSize = new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE - insets.top - insets.bottom - topSize.height - 1);
        }
        // Widths take the smaller of the two maxima, since top and centre share one width.
        return new Dimension(Math.min(centerSize.width, topSize.width) + insets.left + insets.right,
                centerSize.height + topSize.height + insets.top + insets.bottom);
    }

    public final float getLayoutAlignmentX(Container target) {
        return 0;
    }

    public final float getLayoutAlignmentY(Container target) {
        return 0;
    }

    public final void layoutContainer(Container parent) {
        Rectangle bounds = parent.getBounds();
        Insets insets;
        insets = host.getInsets();
        int x = insets.left;
        int y = insets.top;
        int w = bounds.width - insets.right - insets.left;
        int h = bounds.height - insets.top - insets.bottom;
        // The top component takes its preferred height across the full inner width and is placed
        // inside the insets. The centre fills what is left below it.
        if (host.topComponent != null && host.topComponent.isVisible()) {
            final Dimension dim = host.topComponent.getPreferredSize();
            host.topComponent.setBounds(x, y, w, dim.height);
            y += dim.height;
            h -= y;
        }
        // When the top is absent or hidden, y is still insets.top and the centre fills the whole
        // inner area.
        if (host.centerComponent != null) {
            host.centerComponent.setBounds(x, y, w, h);
        }
    }

    /**
     * Nothing is cached, so there is nothing to clear; every size is recomputed from the host on
     * each call.
     */
    public final void invalidateLayout(Container target) {

    }
}
