package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.application.info.scope.v3.InfoScopeContext;
import com.daltevex.application.info.scope.v3.InfoScopeDockPlugin;
import com.daltevex.docking.DockAnchor;
import com.daltevex.docking.Dockable;
import com.daltevex.docking.DecoratedDockable;
import com.daltevex.util.swing.Disposable;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * The parallel view dock plugin.
 */
public class ParallelPlugin extends InfoScopeDockPlugin implements Disposable {

    /**
     * Both fields are set by init, and every other method assumes init has already run.
     */
    private InfoScopeContext context;

    /**
     * Dataset model of the context, taken when the plugin is initialized.
     */
    private ScopeContext datasetModel;

    private ParallelPanel parallel;

    @Override
    public void init(InfoScopeContext context) {
        this.context = context;
        datasetModel = context.getCurrentInfo();
    }

    @Override
    public boolean isEnabled() {
        // The plugin is enabled only when the dataset defines a parallel view.
        if (datasetModel.getParallelView() != null) {
            return true;
        }
        return false;
    }

    @Override
    public Dockable createDockable() {
        // Falls back to "Graphical view" when no label property is set.
        String title = context.getDataStore().getProperty("header.parallel.label", "Graphical view");
        return new DecoratedDockable(createComponent(), title, new ImageIcon(getClass().getResource("icon16x16.png")));
    }

    @Override
    public DockAnchor getAnchor() {
        return DockAnchor.CENTER;
    }

    /**
     * Creates the parallel view, or returns null when the dataset has none.
     */
    public JComponent createComponent() {
        // The panel becomes the target of the Show Average and Show Median actions.
        parallel = null;

        if (datasetModel.getParallelView() != null) {
            parallel = new ParallelPanel(datasetModel.getParallelView(), datasetModel.getProperties(), context.getSettings(), context.getDockSettings());

            context.getInfoStore().getShowAverageAction().setTarget(parallel);
            context.getInfoStore().getShowMedianAction().setTarget(parallel);
        }
        return parallel;
    }

    /**
     * Releases the parallel view, which ends its refresh threads.
     */
    public void dispose() {
        if (parallel != null) {
            parallel.dispose();
            parallel = null;
        }
    }
}
