package com.daltevex.data.table;

import org.eobjects.sassy.SasColumnType;
import org.eobjects.sassy.SasReaderCallback;

/**
 * Fills the table with the columns and rows the SAS reader reports: numeric columns as Double,
 * character columns as String.
 */
final class SasNoOpCallback implements SasReaderCallback {
  private final SasDataSource table;

  SasNoOpCallback(SasDataSource table) {
    this.table = table;
  }

  /**
   * Columns are appended in the order reported, so list position becomes the column index.
   */
  public void column(int columnIndex, String columnName, String columnLabel, SasColumnType columnType, int columnLength) {
    table.columnNames.add(columnName);
    table.columnClasses.add(columnType == SasColumnType.NUMERIC ? Double.class : String.class);
  }

  public boolean readData() {
    return true;
  }

  /**
   * The array is stored as passed. Both methods always return true.
   */
  public boolean row(int rowNumber, Object[] rowData) {
    table.rows.add(rowData);
    return true;
  }
}
