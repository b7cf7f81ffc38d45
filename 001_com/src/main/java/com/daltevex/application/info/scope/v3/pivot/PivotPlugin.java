/*
 * Shows the host page's dataset as a pivot table in a dockable panel. init must run before the
 * other methods, because it stores the host and reads its page. createDockable takes the header
 * label from the host theme, with "Pivot Table" as the default, and loads an icon stored next to
 * this class. createComponent wraps the page data in a table model, then a pivot model, then a
 * pane. Each call builds a new pane over the data the page holds at that moment. The plug-in is
 * enabled only while the host reports itself ready.
 */
package com.daltevex.application.info.scope.v3.pivot;

import com.jidesoft.pivot.PivotDataModel;
import com.jidesoft.pivot.PivotTablePane;
import com.daltevex.application.info.scope.v3.ContentHost;
import com.daltevex.application.info.scope.v3.InfoScopePlugin;
import com.daltevex.application.info.view.InfoModel;
import com.daltevex.data.DataTableModel;
import com.daltevex.docking.DecoratedDockable;
import com.daltevex.docking.DockPosition;
import com.daltevex.docking.Dockable;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * PivotPlugin.java
 *
 */
public class PivotPlugin extends InfoScopePlugin {

    private InfoModel datasetModel;

    private ContentHost context;

    public void init(ContentHost context) {
        this.context = context;
        this.datasetModel = context.getPage();
    }

    /**
     * Creates a new dockable for this plug-in.
     *
     * @return the plug-in's dockable
     */
    public Dockable createDockable() {
        String label = (String) this.context.getTheme().getValueOrDefault("header.pivot.label", "Pivot Table");
        return new DecoratedDockable(createComponent(), label, new ImageIcon(getClass().getResource("icon16x16.png")));
    }

    public int getAnchor() {
        return DockPosition.TERTIARY;
    }

    public boolean isEnabled() {
        return context.isReady();
    }

    /**
     * Creates a JComponent for this plug-in.
     *
     * @return the component
     */
    public JComponent createComponent() {
        DataTableModel dm = new DataTableModel(datasetModel.getData());
        PivotDataModel p = new PivotDataModel(dm);
        PivotTablePane ptp = new PivotTablePane(p);
        return ptp;
    }

}
