/*
 * Forwards each data change to the table model as a full table refresh.
 */
package com.daltevex.data;

final class ModelChangeListener implements DataChangeListener {
  private DataTableModel table;

  ModelChangeListener(DataTableModel table) {
    this.table = table;
  }

  public final void dataChanged() {
    this.table.fireTableDataChanged();
  }

}
