/*
 * Turns the rows of a ListDataModel into a tree of nested Swing panels. Rows are read in order: a
 * "container" row opens a JPanel and pushes it, a "/container" row pops it and adds it to the
 * enclosing panel, and a "filter" row builds a labelled FilterList view with its trackers and adds
 * it to the innermost open panel. The first panel opened becomes the root; its constraint is kept
 * in rootConstraint for the caller instead of being added anywhere. An error in one row is logged
 * and the loop moves on.
 */
package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.list.tracking.CountTracker;
import com.daltevex.application.info.scope.v3.list.tracking.MarkerCounter;
import com.daltevex.application.info.scope.v3.list.tracking.RowCountTracker;
import com.daltevex.application.info.scope.v3.list.tracking.SelectionBinder;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.layout.Stretch;
import com.daltevex.layout.ZeroMargin;
import com.daltevex.layout.Margin;
import com.daltevex.layout.FixedMargin;
import com.daltevex.layout.Fixed;
import com.daltevex.layout.VerticalStripLayout;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.swing.text.TextSetter;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.util.Stack;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class LayoutBuilder implements ViewProvider {

    private JComponent rootComponent;
    /**
     * Constraint for placing the root panel, set when the root container is closed.
     */
    Object rootConstraint;

    public LayoutBuilder(ListDataModel model, ListComponentFactory factory, PropertyStore properties, RenderingHintsModel settings) {
        // Open containers, innermost on top
        Stack components = new Stack();

        // Rows must be balanced, with every filter inside an open container; peek or pop on an
        // empty stack throws, and the catch logs that row.
        for (int i = 0; i < model.getCount(); i++) {
            try {
                String type = model.getType(i);
                String layout = model.getLayout(i);

                if (type.equals("container")) {
                    JPanel component = new JPanel();
                    component.setLayout(createLayout(layout));
                    components.push(component);
                    // Only the first container opened becomes the root.
                    if (rootComponent == null) {
                        rootComponent = component;
                        if (layout.equals("horizontal")) {

                        }
                    }
                } else if (type.equals("/container")) {
                    JPanel component = (JPanel) components.pop();
                    // The closing row's own layout keyword picks the constraint, not the opening
                    // row's.
                    Margin constraint = createConstraint(component, layout);
                    // A closed non-root panel is added to the panel now on top of the stack, which
                    // is its parent.
                    if (component != rootComponent) {
                        JPanel parentComponent = (JPanel) components.peek();
                        parentComponent.add(component, constraint);
                    } else {
                        rootConstraint = constraint;
                    }
                } else if (type.equals("filter")) {
                    final int index = i;
                    String label = model.getLabel(i);
                    TextSetter labelComponent = new TextSetter(label);
                    // Gives the model a listener tied to this row's label component and index.
                    model.addListener(new ScrollPositionListener(this, labelComponent, model, index));

                    FilterList list = new FilterList(model.getItemModel(i), properties, settings);
                    // The trackers are not stored here; each is given this row's item and list
                    // models together with the shared row models it needs.
                    new MarkerCounter(model.getItem(i), model.getItemModel(i), model.getRowSelection(), model.getRowFilter(), model.getRowHighlight());
                    new RowCountTracker(model.getItem(i), model.getItemModel(i), model.getRowFilter());
                    new CountTracker(model.getItem(i), model.getItemModel(i), model.getRowFilter());
                    new SelectionBinder(model.getItem(i), model.getItemModel(i), model.getRowHighlight());
                    JComponent component = factory.createView(labelComponent, model.getItemModel(i), list, new Stretch(), properties, settings);
                    // The constraint is computed from the FilterList but is used for the wrapping
                    // view component.
                    Margin constraint = createConstraint(list, layout);
                    // Adds a one-pixel empty border on the left and right of each view.
                    component.setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 1));
                    Container parent = (Container) components.peek();
                    parent.add(component, constraint);
                }

            } catch (Exception e) {
                Logging.getInstance().process(e);
            }
        }
    }

    /**
     * Null when the model has no container row.
     */
    public JComponent getComponent() {
        return rootComponent;
    }

    /**
     * "preferred" and "proportional" are recognised; any other keyword, such as "relative", gets a
     * cell constraint.
     */
    private Margin createConstraint(Component component, String layout) {
        Margin constraint;
        if (layout.equals("preferred")) {
            constraint = new FixedMargin(0, 0, 0, 0);
        } else if (layout.equals("proportional")) {
            constraint = new Fixed(component, -2, 100);
        } else {
            constraint = new Stretch(0, 0, 0, 0);
        }
        return constraint;
    }

    /**
     * "horizontal" selects ZeroMargin; every other keyword, "relative" included, gives a
     * VerticalStripLayout.
     */
    private LayoutManager createLayout(String layout) {
        LayoutManager layoutManager;
        if (layout.equals("horizontal")) {
            layoutManager = new ZeroMargin();
        } else {
            layoutManager = new VerticalStripLayout();
        }
        return layoutManager;
    }
}
