/*
 * Builds the main view: a vertical strip holding a selection summary view and a dock panel of
 * plugin views, with the toolbar below the dock. The constructor links the InfoModel sub-models
 * through ScopeLinker, hands the model to each action in the action set, initializes every plugin
 * with the host, and then docks the enabled ones. The selection view sits at the top when the
 * stored position is "top" and below the dock otherwise. SettingsChangeListener calls
 * applySelectionViewPosition on store changes, which rebuilds the children through relayout only
 * when the position changes. updateUI picks a UI delegate from UIManager, or else a Synth or Basic
 * one.
 */
package com.daltevex.application.info.scope.v3;

import com.app.ui.util.AppUtils;
import com.daltevex.application.info.actions.InfoActionSet;
import com.daltevex.application.info.scope.v3.linker.ScopeLinker;
import com.daltevex.application.info.scope.v3.geo.GeoPlugin;
import com.daltevex.application.info.scope.v3.geo.MGeoPlugin;
import com.daltevex.application.info.scope.v3.selection.DefaultSelectionView;
import com.daltevex.application.info.scope.v3.selection.SelectionView;
import com.daltevex.application.info.scope.v3.list.ListPlugin;
import com.daltevex.application.info.scope.v3.parallel.ParallelPlugin;
import com.daltevex.application.info.scope.v3.plaf.BasicInfoScopeMainPanelUI;
import com.daltevex.application.info.scope.v3.plaf.InfoScopeMainPanelUI;
import com.daltevex.application.info.scope.v3.plaf.SynthInfoScopeMainPanelUI;
import com.daltevex.application.info.scope.v3.spring.SpringPlugin;
import com.daltevex.application.info.scope.v3.table.TablePlugin;
import com.daltevex.application.info.scope.v3.treemap.TreemapPlugin;
import com.daltevex.application.info.view.InfoModel;
import com.daltevex.docking.DockPanel;
import com.daltevex.layout.IntMargin;
import com.daltevex.layout.Stretch;
import com.daltevex.layout.VerticalStripLayout;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.util.rendering.HintsModel;
import com.daltevex.util.swing.AlphaPanel;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.PanelUI;

public final class InfoScopeMainPanel
        extends AlphaPanel {

    public InfoScopeMainPanel(ContentHost contentHost, Container contentPane, InfoModel model, InfoActionSet set, PreferenceStore settings, HintsModel hints) {
        super(hints);

        // This runs before the plugins, the dock panel and the selection view exist, so any
        // relayout it triggers adds nothing, because relayout skips null children.
        if (settings != null) {
            applySelectionViewPosition(settings);

            // Every later store change, whatever its key, goes through applySelectionViewPosition.
            settings.addListener(new SettingsChangeListener(this, settings));
        }

        // The linkers attach themselves to the given models; no reference is kept here.
        new ScopeLinker(model.getSelectionModel(), model.getProbingModel());
        new ScopeLinker(model.getFilterModel(), model.getSelectionModel());
        new ScopeLinker(model.getFilterModel(), model.getProbingModel());

        new ScopeLinker(model.getColumnSelectionModel(), model.getColumnProbingModel(), model.getSelectionModel(), model.getFilterModel());

        plugins = new ArrayList();
        plugins.add(new SpringPlugin());
        plugins.add(new ParallelPlugin());
        plugins.add(new ListPlugin());
        plugins.add(new TablePlugin());
        plugins.add(new GeoPlugin());
        plugins.add(new MGeoPlugin());

        // The treemap plugin joins the list, and so the view menu and the dock, only when the host
        // reports ready at construction time.
        if (contentHost.isReady()) {
            plugins.add(new TreemapPlugin());
        }

        // Only the window action may be absent; every other action and the view menu are
        // dereferenced without checks, so the set must provide them.
        if (set.getWindowAction() != null) {
            set.getWindowAction().setContainer(contentPane);
        }

        set.getColorMappingAction().setColorMapping(model.getColorMapping());

        set.getOpenAction().setModel(model);
        set.getSaveAction().setModel(model);
        set.getSaveAsAction().setModel(model);
        set.getExportAction().setModel(model);

        set.getFilterAction().setModel(model);
        set.getFilterAction().setFilterModel(model.getFilterModel());

        set.getResetAction().setModel(model);

        set.getViewMenu().setModel(model);
        set.getViewMenu().setFilterModel(model.getFilterModel());
        set.getViewMenu().setFilterAction(set.getFilterAction());
        set.getViewMenu().setResetAction(set.getResetAction());
        // The view menu receives the same list instance that is used for docking below.
        set.getViewMenu().setPlugins(plugins);

        Iterator i = plugins.iterator();
        while (i.hasNext()) {
            InfoScopePlugin plugin = (InfoScopePlugin) i.next();
            // Every plugin is initialized, enabled or not; isEnabled is consulted only afterwards,
            // when docking.
            plugin.init(contentHost);
        }

        InfoScopeToolBar toolbar = new InfoScopeToolBar(contentHost);

        // CenterSouthLayout sends every constraint other than "Center" to the south slot.
        dockPanel = new JPanel(new CenterSouthLayout(this));
        dockPanel.add(toolbar, "South");

        setLayout(new VerticalStripLayout());

        // A failure while building the selection view is printed and leaves selectionView null, so
        // relayout omits it and the panel still shows the dock.
        try
        {
            selectionView = new DefaultSelectionView(model.getSelectionModel(), model.getProbingModel(),
                    model.getDataModel(), model.getFilterModel(), model.getColorMapping(), model.getVisibleColumns(), hints);
            selectionView.setOpaque(false);
        }
        catch(Throwable cause)
        {
            cause.printStackTrace();
        }


        DockPanel panel = new DockPanel();
        panel.setDefaultWidth(500);
        panel.setDefaultHeight(300);
        panel.setSideSize(320);

        Iterator j = plugins.iterator();
        while (j.hasNext()) {
            InfoScopePlugin plugin = (InfoScopePlugin) j.next();
            if (plugin.isEnabled()) {
                // A RuntimeException from one plugin is printed and that plugin is skipped, so the
                // remaining plugins still dock; Errors are not caught here, unlike the Throwable
                // catch above.
                try {
                    panel.addDockable(plugin.createDockable(), plugin.getAnchor());
                }
                catch(RuntimeException cause)
                {
                    cause.printStackTrace();
                }
            }
        }

        dockPanel.add(panel, "Center");
        // Container.add first detaches a component from its current parent, so the toolbar ends up
        // once, in the south slot.
        dockPanel.add(toolbar, "South");

        // This is the first relayout with the dock panel and the selection view in place.
        relayout();
    }

    /**
     * Rebuilds the strip from scratch. The selection view goes before the stretched dock panel
     * only when the position is exactly "top"; any other value places it after the dock.
     */
    private void relayout() {
        removeAll();

        if (selectionViewPosition.equals("top")) {
            if (selectionView != null) {
                add(selectionView, new IntMargin(2, 2, 2, 2));
            }
        }

        if (dockPanel != null) {
            add(dockPanel, new Stretch());
        }

        if (!selectionViewPosition.equals("top")) {
            if (selectionView != null) {
                add(selectionView, new IntMargin(2, 2, 2, 2));
            }
        }

        // The layout is recomputed after the children have been swapped.
        validate();
    }

    /**
     * A missing key falls back to "bottom". Relayout runs only when the resolved value differs
     * from the current one: a stored "top" over the current "bottom" rebuilds, and a repeated
     * "top" does nothing. The stored value must be a String, or the cast throws.
     */
    void applySelectionViewPosition(PreferenceStore settings) {
        if (settings.containsKey("infoscopemainpanel.selectionview.position")) {
            String value = (String) settings.getValue("infoscopemainpanel.selectionview.position");
            if (selectionViewPosition == null || !selectionViewPosition.equals(value)) {
                selectionViewPosition = value;
                relayout();
            }
        }
        else {
            if (selectionViewPosition == null || !selectionViewPosition.equals("bottom")) {
                selectionViewPosition = "bottom";
                relayout();
            }
        }
    }

    private List plugins;
    private JPanel dockPanel;

    /**
     * This is set before the constructor body runs, so the first applySelectionViewPosition
     * compares against "bottom".
     */
    private String selectionViewPosition = "bottom";
    private SelectionView selectionView;

    @Override
    public final void updateUI() {
        // A UI registered in UIManager under getUIClassID wins, and it must be an
        // InfoScopeMainPanelUI for the cast to pass; otherwise the current look and feel decides
        // between Synth and Basic.
        Object o = UIManager.get(getUIClassID());
        if (o != null) {
            setUI((InfoScopeMainPanelUI) UIManager.getUI(this));
        }
        else if (AppUtils.isSynthLookAndFeel()) {
            setUI(new SynthInfoScopeMainPanelUI());
        }
        else {
            setUI(new BasicInfoScopeMainPanelUI());
        }
    }

    @Override
    public final String getUIClassID() {
        return "InfoScopeMainPanelUI";
    }

    @Override
    public final PanelUI getUI() {
        // This cast relies on updateUI having installed an InfoScopeMainPanelUI.
        return (InfoScopeMainPanelUI) ui;
    }
}
