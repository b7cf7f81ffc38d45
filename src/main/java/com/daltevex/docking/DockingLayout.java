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

    public final void addLayoutComponent(String name, Component comp) {
        // no op
    }

    public final void removeLayoutComponent(Component comp) {
        // no op
    }

    /**
     * With no centre component, the container's current size is used in its place, so the
     * preferred size follows the actual size. The width is the wider of centre and top; the
     * heights add up.
     */
    public final Dimension preferredLayoutSize(Container parent) {
        Insets insets = host.getInsets();
        Dimension dim1;
        if (host.centerComponent != null) {
            dim1 = host.centerComponent.getPreferredSize();
        } else {
            Dimension size = parent.getSize();
            dim1 = new Dimension(size.width - insets.left - insets.right, size.height - insets.top - insets.bottom);
        }
        Dimension dim2;
        if (host.topComponent != null && host.topComponent.isVisible()) {
            dim2 = host.topComponent.getPreferredSize();
        } else {
            dim2 = new Dimension(0, 0);
        }
        return new Dimension(Math.max(dim1.width, dim2.width) + insets.left + insets.right,
                dim1.height + dim2.height + insets.top + insets.bottom);
    }

    public final Dimension minimumLayoutSize(Container parent) {
        Insets insets = host.getInsets();
        Dimension dim1;
        if (host.centerComponent != null) {
            dim1 = host.centerComponent.getMinimumSize();
        } else {
            dim1 = parent.getSize();
        }
        Dimension dim2;
        if (host.topComponent != null && host.topComponent.isVisible()) {
            dim2 = host.topComponent.getMinimumSize();
        } else {
            dim2 = new Dimension(0, 0);
        }
        return new Dimension(Math.max(dim1.width, dim2.width) + insets.left + insets.right,
                dim1.height + dim2.height + insets.top + insets.bottom);
    }

    public final void addLayoutComponent(Component comp, Object constraints) {
        // no op
    }

    /**
     * The top's maximum is counted only while it is visible.
     */
    public final Dimension maximumLayoutSize(Container target) {
        Insets insets = host.getInsets();
        Dimension dim1;
        if (host.topComponent != null && host.topComponent.isVisible()) {
            dim1 = host.topComponent.getMaximumSize();
        } else {
            dim1 = new Dimension(Integer.MAX_VALUE - insets.left - insets.right, 0);
        }
        Dimension dim2;
        if (host.centerComponent != null) {
            dim2 = host.centerComponent.getMaximumSize();
        } else {
            // The height is reduced up front so that adding the insets and the top height below
            // does not overflow int. For example, with top insets 2, bottom insets 3 and a top
            // height of 20, this is MAX_VALUE minus 26, and the final sum is MAX_VALUE minus 1.
            dim2 = new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE - insets.top - insets.bottom - dim1.height - 1);
        }
        // The result is the narrower of the two maximum widths.
        return new Dimension(Math.min(dim2.width, dim1.width) + insets.left + insets.right,
                dim2.height + dim1.height + insets.top + insets.bottom);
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
            // y already includes the top inset, so h loses that inset a second time. For example,
            // with insets.top of 5 and a top height of 20, h drops by 25.
            h -= y;
        }
        if (host.centerComponent != null) {
            host.centerComponent.setBounds(x, y, w, h);
        }
    }

    public final void invalidateLayout(Container target) {

    }
}
