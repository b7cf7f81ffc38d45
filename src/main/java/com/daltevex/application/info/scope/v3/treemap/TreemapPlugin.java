/*
 * Contributes a treemap view of the current dataset as a dockable in the centre area, offered only
 * in advanced mode. init must run before the other methods, because they read the context and the
 * current info that it stores. createComponent wraps the dataset's matrix as a table model and a
 * data frame. It builds a treemap model and view with the Swing factories and hands the view to a
 * TreemapPanel.
 */
package com.daltevex.application.info.scope.v3.treemap;

import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.application.info.scope.v3.InfoScopeContext;
import com.daltevex.application.info.scope.v3.InfoScopeDockPlugin;
import com.daltevex.colormap.swing.SwingColorMapFactory;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.DataTableModel;
import com.daltevex.docking.Dockable;
import com.daltevex.docking.DockAnchor;
import com.daltevex.docking.DecoratedDockable;
import com.daltevex.igraphics.swing.SwingImageFactory;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.treemap.DefaultTreeMapModel;
import com.daltevex.treemap.swing.SwingTreeMap;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class TreemapPlugin extends InfoScopeDockPlugin {

    private InfoScopeContext context;
    private ScopeContext datasetModel;

    @Override
    public void init(InfoScopeContext context) {
        this.context = context;
        this.datasetModel = context.getCurrentInfo();
    }

    @Override
    public Dockable createDockable() {
        // The title comes from the stored property, with TreeMap when that property is absent.
        String title = context.getDataStore().getProperty("header.heatmap.label", "TreeMap");
        // Each call builds a new component, so each dockable gets its own treemap and size
        // chooser.
        return new DecoratedDockable(createComponent(), title, new ImageIcon(getClass().getResource("icon16x16.png")));
    }

    @Override
    public DockAnchor getAnchor() {
        return DockAnchor.CENTER;
    }

    @Override
    public boolean isEnabled() {
        return context.isAdvanced();
    }

    public JComponent createComponent() {
        DataTableModel tableModel = new DataTableModel(datasetModel.getMatrix());
        DefaultTreeMapModel treeMapModel = new DefaultTreeMapModel(new DefaultDataFrame(tableModel), SwingFactory.getInstance(), SwingColorMapFactory.getInstance(), SwingImageFactory.getInstance());
        SwingTreeMap treeMap = new SwingTreeMap(treeMapModel);
        TreemapPanel panel = new TreemapPanel(treeMap, context);
        return panel;
    }
}
