/*
 * Stand-in for another obfuscated name of the IntelliJ GUI-designer grid layout (com.app.ui.util,
 * not served): the same layout as com.a.a.a.d, which it extends; it also keeps the components laid
 * out with LayoutConstraints and the grid size, which AppUtils reads back (forms_rt's
 * GridLayoutManager keeps these members package-private).
 */
package com.app.ui.util;

import java.awt.Component;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

public class ComponentGrid extends com.a.a.a.d {
    private final int rowCount;
    private final int columnCount;
    private final List<Component> components = new ArrayList<Component>();
    private final List<LayoutConstraints> constraints = new ArrayList<LayoutConstraints>();

    public ComponentGrid(int rowCount, int columnCount, Insets margin, int hGap, int vGap) {
        super(rowCount, columnCount, margin, hGap, vGap);
        this.rowCount = rowCount;
        this.columnCount = columnCount;
    }

    @Override
    public void addLayoutComponent(Component component, Object constraint) {
        super.addLayoutComponent(component, constraint);
        if (constraint instanceof LayoutConstraints) {
            components.add(component);
            constraints.add((LayoutConstraints) constraint);
        }
    }

    @Override
    public void removeLayoutComponent(Component component) {
        super.removeLayoutComponent(component);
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
}
