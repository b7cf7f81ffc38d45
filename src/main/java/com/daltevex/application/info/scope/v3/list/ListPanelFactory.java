/*
 * Builds list models and the panels that show them. Each model from createModel is a ScopeListView
 * kept in a list, so selectAll can later reach every model this factory made. createView combines
 * one model and view into a titled panel. There, a shared scroll model drives two scrollbars, and
 * input, resize and scroll-sync helpers are attached. A single mouse listener is also added to the
 * view, both scrollbars and the title bar.
 */
package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.model.ItemModel;
import com.daltevex.application.info.scope.v3.scrollbar.ScrollbarPanel;
import com.daltevex.application.info.scope.v3.scrollbar.DefaultScrollModel;
import com.daltevex.application.info.scope.v3.scrollbar.ScrollbarBase;
import com.daltevex.application.info.scope.v3.scrollbar.ScrollbarPanel2;
import com.daltevex.application.info.scope.v3.scrollbar.ZoomScrollbar;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.layout.Stretch;
import com.daltevex.layout.ZeroMargin;
import com.daltevex.layout.Margin;
import com.daltevex.layout.IntMargin;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.swing.titlebar.JTitlebar;

import java.awt.Container;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXTitledPanel;

public class ListPanelFactory implements ListComponentFactory {

    /**
     * Every model returned by createModel, in creation order. Nothing here removes entries, so
     * selectAll touches all of them for the factory's lifetime.
     */
    private final Vector panels = new Vector();

    public SelectableList createModel(ItemModel itemModel) {
        final ScopeListView us = new ScopeListView(itemModel);
        panels.addElement(us);
        return us;
    }

    /**
     * Selects all items.
     *
     * @param source the source of the selection event for self-filtering, maybe null
     *
     */
    @Override
    public void selectAll(final Object source) {
        Enumeration en = panels.elements();
        while (en.hasMoreElements()) {
            final SelectableList l = (SelectableList) en.nextElement();
            // Sets setSelected2 at each index of each model, and does nothing when no model has
            // been created.
            for (int i = 0; i < l.getSize(); i++) {
                l.setSelected2(source, i, true);
            }
        }
    }

    /**
     * Creates a new list view based on the model and the view.
     *
     * @param markerLabels     the action whose name is used as the title
     * @param filterList       the model of the list
     * @param filterListView   the view of the list
     * @param constraint       the layout constraint of the list view
     * @param model            the property store
     * @param settings         the settings
     * @return the component
     */
    public JComponent createView(final Action markerLabels, final SelectableList filterList, final ListView filterListView,
                                 final Margin constraint, final PropertyStore model,
                                 final RenderingHintsModel settings) {

        // One scroll model is shared by both scrollbars, the resize binder and the scroll sync, so
        // all of them work on the same state.
        final DefaultScrollModel scrollModel = new DefaultScrollModel(filterList);
        final ScrollbarPanel scrollbar = new ScrollbarPanel2(
                scrollModel, filterList, model);

        final ScrollbarBase scrollbar1 = new ZoomScrollbar(
                scrollModel,
                filterList, model);

        // The listener gets the view and both scrollbars and reacts to the view's component
        // events.
        filterListView.addComponentListener(new ScrollbarVisibilityListener(this, filterListView, scrollbar, scrollbar1));

        final JTitlebar titleField = new JTitlebar(markerLabels);

        final JPanel mainPanel = new JPanel(new ZeroMargin());
        mainPanel.add(titleField, new Stretch());

        // These three results are not stored, so any effect comes from what their constructors
        // register on the view, model or scroll model.
        new FilterListInputHandler(filterListView, filterList);
        new com.daltevex.application.info.scope.v3.list.tracking.ResizeBinder(filterListView, scrollModel);
        new com.daltevex.application.info.scope.v3.list.tracking.ScrollSync(filterList, scrollModel);

        // One FocusOnPressListener instance serves the view, both scrollbars and the title bar.
        FocusOnPressListener listener = new FocusOnPressListener(this, filterListView);
        filterListView.addMouseListener(listener);
        scrollbar1.addMouseListener(listener);
        scrollbar.addMouseListener(listener);
        titleField.addMouseListener(listener);

        final Container panel = new JPanel(new ZeroMargin());
        // Adds the view with the caller's constraint, then the zoom scrollbar and the other
        // scrollbar, each with an IntMargin, in that order.
        panel.add(filterListView, constraint);

        panel.add(scrollbar1, new IntMargin());
        panel.add(scrollbar, new IntMargin());

        // The title comes from the action's "Name" value, and a non-String value there throws
        // ClassCastException.
        final JXTitledPanel titledPanel = new JXTitledPanel((String) markerLabels.getValue("Name"));
        titledPanel.setContentContainer(panel);
        return titledPanel;
    }
}
