/*
 * Plugin that offers a parallel plot panel in the plot area when the current page has a parallel
 * model. init must run first: it stores the host and the page, which isEnabled and createComponent
 * then read. createComponent registers the new panel as a listener of the toolbar's selection and
 * highlight models.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.scope.v3.ContentHost;
import com.daltevex.application.info.scope.v3.InfoScopePlugin;
import com.daltevex.application.info.view.InfoModel;
import com.daltevex.docking.DecoratedDockable;
import com.daltevex.docking.DockAnchor;
import com.daltevex.docking.Dockable;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class ParallelPlugin extends InfoScopePlugin {

    private ContentHost context;
    private InfoModel datasetModel;

    public ParallelPlugin() {
    }

    @Override
    public void init(ContentHost context) {
        this.context = context;
        // The page is read once here and kept for later calls.
        datasetModel = context.getPage();
    }

    @Override
    public boolean isEnabled() {
        if (datasetModel.getParallelModel() != null) {
            return true;
        }

        return false;
    }

    @Override
    public Dockable createDockable() {
        // The title comes from the theme, with fixed default text when the key is missing.
        String title = (String) context.getTheme().getValueOrDefault("header.parallel.label", "Graphical view");
        // The icon is loaded as a resource from this class's package.
        DecoratedDockable dockable = new DecoratedDockable(createComponent(), title, new ImageIcon(getClass().getResource("icon16x16.png")));
        return dockable;
    }

    @Override
    public int getAnchor() {
        return DockAnchor.PLOT_AREA;
    }

    public JComponent createComponent() {
        ParallelPanel p = null;
        // Returns null when the page has no parallel model, which is the same check isEnabled
        // makes.
        if (datasetModel.getParallelModel() != null) {
            p = new ParallelPanel(datasetModel.getParallelModel(), datasetModel.getProperties(), context.getModel(), context.getSettings());
            context.getToolbar().getSelectionModel().addListener(p);
            context.getToolbar().getHighlightModel().addListener(p);
        }
        return p;
    }

}
