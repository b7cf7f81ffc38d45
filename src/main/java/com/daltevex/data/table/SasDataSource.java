/*
 * Reads a whole SAS file into memory in the constructor. SasNoOpCallback appends each column's
 * name, its class (Double for numeric, String otherwise) and each row array to the lists below,
 * and those lists then answer the table queries.
 */
package com.daltevex.data.table;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eobjects.sassy.SasReader;

/**
 * SAS DataSource.
 */
public final class SasDataSource extends BaseTableModel {

  final List columnNames = new ArrayList();
  final List columnClasses = new ArrayList();
  final List rows = new ArrayList();

  public SasDataSource(File sasFile) {
    SasReader sasReader = new SasReader(sasFile);

    sasReader.read(new SasNoOpCallback(this));
  }

  public final String getColumnName(int columnIndex) {
    return (String) columnNames.get(columnIndex);
  }

  public final Class getColumnClass(int columnIndex) {
    return (Class) columnClasses.get(columnIndex);
  }

  public final int getRowCount() {
    return rows.size(); 
  }

  public final int getColumnCount() {
    return columnNames.size();
  }

  public final Object getValueAt(int rowIndex, int columnIndex) {
    // Each row is the array the reader passed to the callback, indexed by column.
    return ((Object[]) rows.get(rowIndex))[columnIndex];
  }
}
