/*
 * Builds a nested Swing panel tree from a ListDataSource whose entries, read in index order, form
 * a flat sequence of tags. A "container" entry opens a JPanel and pushes it on a stack. A
 * "/container" entry pops that panel and adds it to the panel beneath. A "filter" entry creates a
 * FilterListView and its binding objects, then adds a wrapped panel to the panel on top of the
 * stack. The first container opened becomes the root returned by getComponent. Each entry's
 * argument picks the layout of a container or the constraint used when adding to the parent.
 */
package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.list.binding.FilterCounter;
import com.daltevex.application.info.scope.v3.list.binding.IndexBinder;
import com.daltevex.application.info.scope.v3.list.binding.ItemTracker;
import com.daltevex.application.info.scope.v3.list.binding.SelectionTracker;
import com.daltevex.layout.Fixed;
import com.daltevex.layout.FixedMargin;
import com.daltevex.layout.Margin;
import com.daltevex.layout.Stretch;
import com.daltevex.layout.StripLayout;
import com.daltevex.layout.VerticalStripLayout;
import com.daltevex.layout.ZeroMargin;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.util.error.ErrorHandler;
import com.daltevex.util.rendering.HintsModel;
import com.daltevex.util.swing.actions.NoOpAction;

import java.awt.Component;
import java.awt.Container;
import java.util.Stack;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

public final class FilterListBuilder implements ListView {

    public final JComponent getComponent() {
        return rootComponent;
    }

    private JComponent rootComponent;

    public FilterListBuilder(ListDataSource dataSource, ScopeListPanel listPanel, PreferenceStore preferences, HintsModel hintsModel) {

        // Holds the open containers, innermost on top. A closing or filter entry with no container
        // open makes pop or peek throw EmptyStackException, which the catch below reports.
        final Stack stack = new Stack();

        for (int i = 0; i < dataSource.getCount(); i++) {
            try {
                final String str = dataSource.getKind(i);
                final String boolComponent = dataSource.getArgument(i);
                // Kind matches are exact and case-sensitive; entries of any other kind are
                // skipped.
                if (str.equals("container")) {
                    final JPanel jcomponent = new JPanel();
                    // The argument "horizontal" selects ZeroMargin as the StripLayout; any other
                    // value selects VerticalStripLayout.
                    jcomponent.setLayout( boolComponent.equals("horizontal") ? (StripLayout) new ZeroMargin() : new VerticalStripLayout());
                    stack.push(jcomponent);
                    // Only the first container opened becomes the root.
                    if (rootComponent == null) {
                        rootComponent = jcomponent;
                        if (boolComponent.equals("horizontal")) ;
                    }
                } else if (str.equals("/container")) {
                    final JPanel jcomponent3 = (JPanel) stack.pop();
                    // The closing entry's own argument, not the opening one's, picks the
                    // constraint for adding this panel to its parent.
                    final Margin constraints = createConstraints(jcomponent3, boolComponent);
                    // The root has no parent panel, so it is only popped.
                    if (jcomponent3 != rootComponent) {
                        final JPanel jcomponent2 = (JPanel) stack.peek();
                        jcomponent2.add(jcomponent3, constraints);
                    }
                } else if (str.equals("filter")) {
                    final NoOpAction action = new NoOpAction(dataSource.getName(i));

                    // Keeps the action's Name in step with getName(i) whenever the source runs its
                    // update listeners.
                    dataSource.addUpdateListener(new NameUpdater(this, action, dataSource, i));

                    final FilterListView listComponent = new FilterListView(dataSource.getFilterList(i), preferences, hintsModel);

                    // The tracker, counter and binders are held only in locals and are not used
                    // again in this method.
                    final SelectionTracker tracker = new SelectionTracker(dataSource.getIndex(i), dataSource.getFilterList(i), dataSource.getDataModel(), dataSource.getFilterModel(), dataSource.getCursorModel());
                    final FilterCounter counter = new FilterCounter(dataSource.getIndex(i), dataSource.getFilterList(i), dataSource.getFilterModel());
                    final ItemTracker listSelectionTrackBinder = new ItemTracker(dataSource.getIndex(i), dataSource.getFilterList(i), dataSource.getFilterModel());
                    final IndexBinder listSelectionIndexBinder = new IndexBinder(dataSource.getIndex(i), dataSource.getFilterList(i), dataSource.getCursorModel());

                    final JComponent jcomponent4 = listPanel.createPanel(action, dataSource.getFilterList(i), listComponent, new Stretch(), preferences, hintsModel);
                    // For "proportional" the constraint is built around the inner list view, while
                    // the wrapping panel is what gets added to the container.
                    final Margin constraints = createConstraints(listComponent, boolComponent);
                    // Adds a one-pixel empty border on the left and right only.
                    jcomponent4.setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 1));
                    ((Container) stack.peek()).add(jcomponent4, constraints);
                }
            } catch (Exception ex) {
                // Failures are reported per entry and the loop moves on, so the entries after a
                // bad one are still built.
                ErrorHandler.getInstance().handle(ex);
            }
        }
    }

    /**
     * Maps an argument to a constraint. "preferred" gives FixedMargin(0,0,0,0), "proportional"
     * gives a Fixed tied to the component with -2 and 100, and any other string gives
     * Stretch(0,0,0,0). A null argument throws NullPointerException, which the constructor's
     * handler catches.
     */
    private static Margin createConstraints(Component component, String str) {
        Margin constraints;
        if (str.equals("preferred")) {
            constraints = new FixedMargin(0, 0, 0, 0);
        } else if (str.equals("proportional")) {
            constraints = new Fixed(component, -2, 100);
        } else {
            constraints = new Stretch(0, 0, 0, 0);
        }
        return constraints;
    }
}
