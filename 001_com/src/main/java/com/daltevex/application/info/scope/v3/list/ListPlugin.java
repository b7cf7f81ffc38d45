/*
 * Contributes a docked "List Views" panel built from the page's list data source. init must run
 * first, because isEnabled and createComponent read the InfoModel it takes from the host.
 */
package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.view.InfoModel;
import com.daltevex.application.info.scope.v3.ContentHost;
import com.daltevex.application.info.scope.v3.InfoScopePlugin;
import com.daltevex.docking.Anchor;
import com.daltevex.docking.Dockable;
import com.daltevex.docking.SimpleDockable;

import javax.swing.JComponent;

public class ListPlugin extends InfoScopePlugin {

    private ContentHost context;

    private InfoModel datasetModel;

    public void init(ContentHost context) {

        this.context = context;
        this.datasetModel = context.getPage();
    }

    public boolean isEnabled() {
        // Enabled exactly when the page supplies a list data source.
        return datasetModel.getListView() != null;
    }

    public Dockable createDockable() {
        // Builds a new component on every call.
        return new SimpleDockable(
                createComponent(),
                "List Views",
                null);
    }

    @Override
    public int getAnchor() {
        return Anchor.DEFAULT;
    }

    /**
     * Needs a non-null list data source, which is the condition isEnabled checks.
     */
    public JComponent createComponent() {

        final ScopeListPanel listPanel = new ScopeListPanel();

        final ListView listScope;

        if (datasetModel.getListView() != null) {
            final ListDataSource dataSource = datasetModel.getListView();
            listScope = new FilterListBuilder(dataSource, listPanel, datasetModel.getProperties(), context.getSettings());
        } else {
            listScope = null;
        }

        return listScope.getComponent();
    }
}
