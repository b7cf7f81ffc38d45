/*
 * Docks a pivot table into the table area, shown only when the context reports advanced mode. init
 * must run first: it stores the context and takes the current info, whose raw data createComponent
 * wraps in a table model and then a pivot data model. The tab title comes from a data store
 * property with a fallback label, and the icon is a resource beside the class.
 */
package com.daltevex.application.info.scope.v3.pivot;

import com.jidesoft.pivot.PivotDataModel;
import com.jidesoft.pivot.PivotTablePane;
import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.application.info.scope.v3.InfoScopeDockPlugin;
import com.daltevex.application.info.scope.v3.InfoScopeContext;
import com.daltevex.data.DataTableModel;
import com.daltevex.docking.DecoratedDockable;
import com.daltevex.docking.DockAnchor;
import com.daltevex.docking.Dockable;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class PivotPlugin extends InfoScopeDockPlugin {

  private InfoScopeContext context;
  private ScopeContext datasetModel;

  @Override
  public void init(InfoScopeContext context) {
    this.context = context;
    datasetModel = context.getCurrentInfo();
  }

  @Override
  public Dockable createDockable() {
    String tabName = context.getDataStore().getProperty("header.pivot.label", "Pivot Table");
    return new DecoratedDockable(createComponent(), tabName, new ImageIcon(getClass().getResource("icon16x16.png")));
  }

  @Override
  public DockAnchor getAnchor() {
    return DockAnchor.TABLE_AREA;
  }

  @Override
  public boolean isEnabled() {
    return context.isAdvanced();
  }

  public JComponent createComponent() {
    DataTableModel tableModel = new DataTableModel(datasetModel.getRawData());
    PivotDataModel pivotDataModel = new PivotDataModel(tableModel);
    JComponent pivotTablePane = new PivotTablePane(pivotDataModel);
    return pivotTablePane;
  }
}
