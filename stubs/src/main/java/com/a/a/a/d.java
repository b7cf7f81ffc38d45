/*
 * Stand-in for an obfuscated copy of the IntelliJ GUI-designer grid layout (com.a.a.a, not served).
 * forms_rt's GridLayoutManager is final, so this layout hands every call on to one, with the
 * constraints held by c.
 */
package com.a.a.a;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

import com.intellij.uiDesigner.core.GridLayoutManager;

public class d implements LayoutManager2 {
    private final GridLayoutManager delegate;

    public d(int rowCount, int columnCount, Insets margin, int hGap, int vGap) {
        delegate = new GridLayoutManager(rowCount, columnCount, margin, hGap, vGap);
    }

    public void addLayoutComponent(Component component, Object constraints) {
        delegate.addLayoutComponent(component, constraints instanceof c ? ((c) constraints).constraints : constraints);
    }

    public void addLayoutComponent(String name, Component component) {
        delegate.addLayoutComponent(name, component);
    }

    public void removeLayoutComponent(Component component) {
        delegate.removeLayoutComponent(component);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return delegate.preferredLayoutSize(parent);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return delegate.minimumLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container target) {
        return delegate.maximumLayoutSize(target);
    }

    public float getLayoutAlignmentX(Container target) {
        return delegate.getLayoutAlignmentX(target);
    }

    public float getLayoutAlignmentY(Container target) {
        return delegate.getLayoutAlignmentY(target);
    }

    public void invalidateLayout(Container target) {
        delegate.invalidateLayout(target);
    }

    public void layoutContainer(Container parent) {
        delegate.layoutContainer(parent);
    }
}
