/*
 * Builds scoped list panels and keeps the filter models it creates so they can all be reset
 * together. addFilterModel wraps an Index in a ScopeListController and records it. createPanel
 * wires a list component to a zoom model, scrollbar, host, resize and log-scale bindings and focus
 * handling, then places it in a titled panel. applyFilters walks the recorded models.
 */
package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.scope.v3.index.Index;
import com.daltevex.application.info.scope.v3.list.binding.LogTransform;
import com.daltevex.application.info.scope.v3.list.binding.ResizeBinder;
import com.daltevex.application.info.scope.v3.scrollbar.AbstractZoomComponent;
import com.daltevex.application.info.scope.v3.scrollbar.AbstractZoomScrollbar;
import com.daltevex.application.info.scope.v3.scrollbar.ListZoomModel;
import com.daltevex.application.info.scope.v3.scrollbar.ZoomScrollbar;
import com.daltevex.application.info.scope.v3.scrollbar.ZoomScrollbarHost;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.layout.IntMargin;
import com.daltevex.layout.Margin;
import com.daltevex.layout.ZeroMargin;
import com.daltevex.util.rendering.HintsModel;
import com.daltevex.util.swing.HintedTitledPanel;

import java.awt.Container;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ScopeListPanel {
    /**
     * Holds only models created by addFilterModel, so a FilterListModel handed straight to
     * createPanel is never reached by applyFilters.
     */
    private final Vector filters = new Vector();

    public void applyFilters(Object source) {
        Enumeration enumeration = this.filters.elements();
        while (enumeration.hasMoreElements()) {
            FilterListModel filterModel = (FilterListModel)enumeration.nextElement();
            // Every filter item is marked before the filter is switched on, so listeners get the
            // per-item events first, each carrying the caller's source.
            for (int i = 0; i < filterModel.getFilterCount(); ++i) {
                filterModel.setFiltered(source, i, true);
            }
            filterModel.setFilterActive(source, true);
        }
    }

    public JComponent createPanel(Action action, FilterListModel filterModel, ListComponent component, Margin margin, PreferenceStore prefs, HintsModel hintsModel) {
        ListZoomModel zoomModel = new ListZoomModel(filterModel);
        AbstractZoomComponent zoomHost = new ZoomScrollbarHost(zoomModel, filterModel, prefs);
        AbstractZoomScrollbar zoomScrollbar = new ZoomScrollbar(zoomModel, filterModel, prefs);
        component.addComponentListener(new ResizeScrollbarListener(this, component, zoomHost, zoomScrollbar));
        new MouseInputHandler(component, filterModel);
        // ResizeBinder and LogTransform are built only so that their constructors register
        // listeners; the instances themselves are not kept.
        new ResizeBinder(component, zoomModel);
        new LogTransform(filterModel, zoomModel);
        // A single focus listener is shared by the list, the scrollbar and the host, so a press on
        // any of the three reaches it.
        FocusOnPressListener focusOnPressListener = new FocusOnPressListener(this, component);
        component.addMouseListener(focusOnPressListener);
        zoomScrollbar.addMouseListener(focusOnPressListener);
        zoomHost.addMouseListener(focusOnPressListener);
        Container borderComponent = new JPanel(new ZeroMargin());
        borderComponent.add(component, margin);
        borderComponent.add(zoomScrollbar, new IntMargin());
        borderComponent.add(zoomHost, new IntMargin());
        HintedTitledPanel hintedPanel = new HintedTitledPanel((String)action.getValue("Name"), hintsModel);
        hintedPanel.setContentContainer(borderComponent);
        return hintedPanel;
    }

    public FilterListModel addFilterModel(Index index) {
        ScopeListController filterModel = new ScopeListController(index);
        this.filters.addElement(filterModel);
        return filterModel;
    }
}
