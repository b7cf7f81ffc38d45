/*
 * Docking plugin that contributes a list views panel built from the current scope's list view
 * model. init must run before the other methods, because it captures the context and the dataset
 * model that the enabled check and component creation both read.
 */
package com.daltevex.application.info.scope.v3.list;

import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.application.info.scope.v3.InfoScopeContext;
import com.daltevex.application.info.scope.v3.InfoScopeDockPlugin;
import com.daltevex.docking.DockAnchor;
import com.daltevex.docking.Dockable;
import com.daltevex.docking.SimpleDockable;

import javax.swing.JComponent;

/**
 * Docking interface for the list views plugin.
 */
public class ListPlugin extends InfoScopeDockPlugin
{
  private InfoScopeContext context;
  private ScopeContext datasetModel;

  /**
   * {@inheritDoc}
   */
  @Override
  public void init(InfoScopeContext context)
  {
    this.context = context;
    this.datasetModel = context.getCurrentInfo();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isEnabled()
  {
    // The plugin is offered only when the current dataset has a list view.
    return datasetModel.getListView() != null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Dockable createDockable()
  {
    return new SimpleDockable(createComponent(), "List Views", null);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public DockAnchor getAnchor()
  {
    return DockAnchor.LIST_VIEWS;
  }

  public JComponent createComponent()
  {
    final ViewProvider viewProvider;

    final ListPanelFactory panelFactory = new ListPanelFactory();
    if (datasetModel.getListView() != null)
    {
      final ListDataModel listModel = datasetModel.getListView();
      // The layout builder combines the list model, a new panel factory, the dataset properties
      // and the dock settings into the view that supplies the returned component.
      viewProvider = new LayoutBuilder(listModel, panelFactory, datasetModel.getProperties(), context.getDockSettings());
    } else {
      viewProvider = null;
    }

    return viewProvider.getComponent();
  }

}
