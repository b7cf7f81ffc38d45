/*
 * Exposes one column of a SerialTable as a read-only ColumnSource, reading the class, cells and
 * row count from the table on each call, so later changes to the table show through.
 */
package com.daltevex.data.table;

import com.daltevex.data.type.inference.ColumnSource;

final class ColumnView implements ColumnSource {
  private int columnIndex;
  private SerialTable table;

  ColumnView(SerialTable table, int columnIndex) {
    this.table = table;
    this.columnIndex = columnIndex;
  }

  public final Class getType() {
    return table.getColumnClass(columnIndex);
  }

  public final Object getValue(int row) {
    return table.getValueAt(row, columnIndex);
  }

  public final int size() {
    return table.getRowCount();
  }
}
