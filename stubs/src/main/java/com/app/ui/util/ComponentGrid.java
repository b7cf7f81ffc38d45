/*
 * Stand-in for another obfuscated name of the IntelliJ GUI-designer grid layout (com.app.ui.util,
 * not served). forms_rt's GridLayoutManager is final, so this layout hands every call on to one,
 * with the constraints held by LayoutConstraints; it also keeps the components laid out with
 * LayoutConstraints and the grid size, which AppUtils reads back (forms_rt's GridLayoutManager keeps
 * these members package-private).
 */
package com.app.ui.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.List;

import com.intellij.uiDesigner.core.GridLayoutManager;

public class ComponentGrid implements LayoutManager2 {
    private final GridLayoutManager delegate;
    private final int rowCount;
    private final int columnCount;
    private final List<Component> components = new ArrayList<Component>();
    private final List<LayoutConstraints> constraints = new ArrayList<LayoutConstraints>();

    public ComponentGrid(int rowCount, int columnCount, Insets margin, int hGap, int vGap) {
        delegate = new GridLayoutManager(rowCount, columnCount, margin, hGap, vGap);
        this.rowCount = rowCount;
        this.columnCount = columnCount;
    }

    public void addLayoutComponent(Component component, Object constraint) {
        delegate.addLayoutComponent(component,
                constraint instanceof LayoutConstraints ? ((LayoutConstraints) constraint).constraints : constraint);
        if (constraint instanceof LayoutConstraints) {
            components.add(component);
            constraints.add((LayoutConstraints) constraint);
        }
    }

    public void addLayoutComponent(String name, Component component) {
        delegate.addLayoutComponent(name, component);
    }

    public void removeLayoutComponent(Component component) {
        delegate.removeLayoutComponent(component);
        int index = components.indexOf(component);
        if (index >= 0) {
            components.remove(index);
            constraints.remove(index);
        }
    }

    public int getComponentCount() {
        return components.size();
    }

    public Component getComponent(int index) {
        return components.get(index);
    }

    public LayoutConstraints getConstraints(int index) {
        return constraints.get(index);
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnCount;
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
