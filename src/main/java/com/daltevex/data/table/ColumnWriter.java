/*
 * Writes one column of a SerialTable in place during type inference, storing the column class and
 * cell values straight into the table's arrays without firing change events.
 */
package com.daltevex.data.table;

import com.daltevex.data.type.inference.ColumnSink;

final class ColumnWriter implements ColumnSink {
  private int columnIndex;
  private SerialTable table;

  ColumnWriter(SerialTable table, int columnIndex) {
    this.table = table;
    this.columnIndex = columnIndex;
  }

  public final void setType(Class type) {
    table.columnClasses[columnIndex] = type;
  }

  public final void setValue(int row, Object object) {
    table.data[row][columnIndex] = object;
  }
}
