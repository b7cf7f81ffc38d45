/*
 * Builds the whole view for one ScopeContext. First it links the context's row selection, filter,
 * colour and order models through bindings and points the shared actions at this context. Then it
 * creates the dock plugins: five always, and three more in advanced mode. Each plugin is
 * initialised, and every enabled one contributes a dockable to a docking panel that sits above the
 * tool bar. A selection status bar goes below. InfoScopeContext.open() disposes the panel when it
 * is replaced, and dispose() passes this on to the plugins.
 */
package com.daltevex.application.info.scope.v3;

import com.daltevex.application.info.actions.ActionProvider;
import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.application.info.scope.v3.binding.ApplyBinding;
import com.daltevex.application.info.scope.v3.binding.ItemSetBinding;
import com.daltevex.application.info.scope.v3.binding.SelectionStateBinding;
import com.daltevex.application.info.scope.v3.binding.SelectionSyncBinding;
import com.daltevex.application.info.scope.v3.geo.GeoPlugin;
import com.daltevex.application.info.scope.v3.list.ListPlugin;
import com.daltevex.application.info.scope.v3.parallel.ParallelPlugin;
import com.daltevex.application.info.scope.v3.pivot.PivotPlugin;
import com.daltevex.application.info.scope.v3.plaf.InfoScopeMainPanelAddon;
import com.daltevex.application.info.scope.v3.plaf.InfoScopeMainPanelUI;
import com.daltevex.application.info.scope.v3.plot.PlotPlugin;
import com.daltevex.application.info.scope.v3.spring.SpringPlugin;
import com.daltevex.application.info.scope.v3.selection.SelectionStatusBar;
import com.daltevex.application.info.scope.v3.table.TablePlugin;
import com.daltevex.application.info.scope.v3.treemap.TreemapPlugin;
import com.daltevex.docking.DockingPanel2;
import com.daltevex.layout.FixedMargin;
import com.daltevex.layout.Stretch;
import com.daltevex.layout.VerticalStripLayout;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.swing.Disposable;
import com.daltevex.util.swing.MPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class InfoScopeMainPanel extends MPanel implements Disposable {

    /**
     * Key that updateUI uses to ask LookAndFeelAddons for this panel's UI delegate.
     */
    private static final String UI_CLASS_ID = "InfoScopeMainPanelUI";

    /**
     * Raw list whose elements are cast to InfoScopeDockPlugin; some of them may also implement
     * Disposable.
     */
    private List plugins;

    static {
        // Runs once when the class loads, before any constructor, so the addon's defaults are
        // registered before updateUI looks up the delegate.
        LookAndFeelAddons.contribute(new InfoScopeMainPanelAddon());
    }

    public InfoScopeMainPanel(final InfoScopeContext globalContext,
                              final Container container,
                              final ScopeContext context,
                              final ActionProvider infoStore,
                              final RenderingHintsModel settings) {
        super(settings);

        // Each binding is built from the context's row models, and no reference to it is kept
        // here.
        new SelectionStateBinding(context.getRowSelection(), context.getRowFilter());
        new SelectionSyncBinding(context.getRowColors(), context.getRowSelection());
        new ItemSetBinding(context.getRowColors(), context.getRowFilter());
        new ApplyBinding(context.getRowOrder(), context.getColorScheme(),
                context.getRowSelection(), context.getRowColors());

        // The borders action is optional in the provider, so it gets the container only when it
        // exists.
        if (infoStore.getBorders() != null) {
            infoStore.getBorders().setContainer(container);
        }
        // The provider's actions are shared, and each new panel points them at its own context, so
        // after open() they act on the newest scope.
        infoStore.getProbingAction().setModel(context.getRowHighlight());
        infoStore.getSelectAllAction().setView(context);
        infoStore.getParentAction().setDataset(context);
        infoStore.getSelectionAction().setView(context);
        infoStore.getResetSelectionAction().setView(context);
        infoStore.getResetColorsAction().setModel(context);
        infoStore.getResetColorsAction().setScope(context.getRowColors());
        infoStore.getResetFiltersAction().setView(context);
        infoStore.getResetAllAction().setModel(context);
        infoStore.getResetAllAction().setScope(context.getRowColors());
        // The reset-all action gets the reset-colors and reset-filters actions only after both have been given
        // the context above.
        infoStore.getResetAllAction().setFirstAction(infoStore.getResetColorsAction());
        infoStore.getResetAllAction().setResetAction(infoStore.getResetFiltersAction());

        plugins = new ArrayList();
        plugins.add(new SpringPlugin());
        plugins.add(new ParallelPlugin());
        plugins.add(new ListPlugin());
        plugins.add(new TablePlugin());
        plugins.add(new GeoPlugin());

        // Advanced mode gives eight plugins instead of five.
        if (globalContext.isAdvanced()) {
            plugins.add(new TreemapPlugin());
            plugins.add(new PlotPlugin());
            plugins.add(new PivotPlugin());
        }

        // Every plugin is initialised in list order before any dockable is created.
        for (Object plugin : plugins) {
            InfoScopeDockPlugin dp = (InfoScopeDockPlugin) plugin;
            dp.init(globalContext);
        }

        final InfoScopeToolBar toolBar = new InfoScopeToolBar(globalContext);

        JPanel hpanel = new JPanel(new SouthBorderLayout(this));
        hpanel.add(toolBar, BorderLayout.SOUTH);

        this.setLayout(new VerticalStripLayout());
        this.add(hpanel, new Stretch());

        DockingPanel2 dockPanel = new DockingPanel2();
        dockPanel.setDockWidth(500);
        dockPanel.setDockHeight(300);
        dockPanel.setSideDockWidth(280);

        for (Object plugin : plugins) {
            InfoScopeDockPlugin dp = (InfoScopeDockPlugin) plugin;
            // A disabled plugin gets no dockable. A plugin whose createDockable throws a
            // RuntimeException has its stack trace printed and is left out, so the other plugins
            // still appear.
            if (dp.isEnabled()) {
                try {
                    dockPanel.addDockable(dp.createDockable(), dp.getAnchor());
                } catch (RuntimeException re) {
                    re.printStackTrace();
                }
            }
        }

        hpanel.add(dockPanel, BorderLayout.CENTER);
        hpanel.add(toolBar, BorderLayout.SOUTH);
        // The status bar sits in a fixed 2-pixel margin under the stretching dock area and reads
        // the same row models that the bindings link.
        this.add(new SelectionStatusBar(context.getRowSelection(), context.getRowFilter(),
                context.getRawData(), context.getRowColors(), context.getRowHighlight(),
                context.getProperties(), settings), new FixedMargin(2, 2, 2, 2));

        this.validate();
    }

    @Override
    public String getUIClassID() {
        return UI_CLASS_ID;
    }

    @Override
    public void updateUI() {
        setUI((InfoScopeMainPanelUI) LookAndFeelAddons.getUI(this, InfoScopeMainPanelUI.class));
    }

    public void dispose() {
        // Only plugins that implement Disposable receive the call.
        for (Object plugin : plugins) {
            if (plugin instanceof Disposable) {
                Disposable p = (Disposable) plugin;
                p.dispose();
            }
        }
    }
}
