package com.daltevex.docking;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * A container laid out by {@link DockingLayout}: a top component (the title bar) over a centre
 * component (the content); a change of its hierarchy lays it out again.
 */
public abstract class DockingHost extends JComponent {

    /**
     * Read directly by DockingLayout; both are set only through the setters below.
     */
    Component topComponent;

    Component centerComponent;

    protected DockingHost() {
        // The layout keeps this host and reads its slots and insets from it.
        setLayout(new DockingLayout(this));
        addHierarchyListener(new DockingHierarchyListener(this));
    }

    final void setTopComponent(Component c) {
        // The old component is removed before the new one is added, so each slot holds one child.
        if (topComponent != null) {
            remove(topComponent);
        }
        topComponent = c;
        if (c != null) {
            add(c);
        }
        refreshLayout();
    }

    final void setCenterComponent(Component c) {
        if (centerComponent != null) {
            remove(centerComponent);
        }
        centerComponent = c;
        if (c != null) {
            add(c);
        }
        refreshLayout();
    }

    public void refreshLayout() {
        revalidate();
        repaint();
    }
}
