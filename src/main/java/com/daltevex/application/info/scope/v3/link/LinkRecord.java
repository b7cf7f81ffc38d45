/*
 * Reads the string fields of link rows from a data table. The Type, Label and Target column
 * positions are resolved once at construction, so each getter is a direct cell read cast to
 * String.
 */
package com.daltevex.application.info.scope.v3.link;

import com.daltevex.data.DataTable;

public class LinkRecord {
  private DataTable table;
  private int typeColumn;
  private int labelColumn;
  private int targetColumn;

  public String getType(int rowIndex) {
    return (String) table.getValueAt(rowIndex, typeColumn);
  }

  public String getLabel(int rowIndex) {
    return (String) table.getValueAt(rowIndex, labelColumn);
  }

  public String getTarget(int rowIndex) {
    return (String) table.getValueAt(rowIndex, targetColumn);
  }

  public int getRowCount() {
    return table.getRowCount();
  }

  public LinkRecord(DataTable dataTable) {
    this.table = dataTable;
    this.typeColumn = dataTable.getColumnIndex("Type");
    this.labelColumn = dataTable.getColumnIndex("Label");
    this.targetColumn = dataTable.getColumnIndex("Target");
  }
}
