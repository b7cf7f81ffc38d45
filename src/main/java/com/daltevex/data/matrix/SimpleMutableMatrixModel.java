/*
 * Fixed-size dense matrix whose cells and column names can be set after construction. Values and
 * availability flags sit in two parallel arrays. Each value setter stores the double and marks the
 * cell available, and nothing marks a cell unavailable again.
 */
package com.daltevex.data.matrix;

/**
 * Simple dense matrix.
 *
 */
public final class SimpleMutableMatrixModel extends AbstractMutableMatrixModel {

  private final double array[][];
  private final boolean isAvailable[][];
  private final Object name[];
  private final int rowCount;
  private final int columnCount;

  /**
   * All cells start unavailable with 0.0, and all names stay null until setColumnName is called.
   */
  public SimpleMutableMatrixModel(final int rowCount, final int columnCount) {
    this.rowCount = rowCount;
    this.columnCount = columnCount;
    array = new double[rowCount][columnCount];
    isAvailable = new boolean[rowCount][columnCount];
    name = new Object[columnCount];
  }

  @Override
  public Object getValueAt(int row, int column) {
    // Returns the stored double even for a cell not yet set, which gives 0.0.
    return new Double(array[row][column]);
  }

  @Override
  public boolean isAvailable(int row, int column) {
    return isAvailable[row][column];
  }

  @Override
  public Object getColumnName(int column) {
    return name[column];
  }

  /**
   * The scan keeps going after a hit, so with duplicate names the last matching column is
   * returned, and -1 if none matches.
   */
  public int getColumnIndex(Object name) {
    int index = -1;
    for (int i = 0; i < getColumnCount(); i++)
      if (getColumnName(i).equals(name)) index = i;
    return index;
  }

  @Override
  public Class getColumnClass(int column) {
    return Double.class;
  }

  @Override
  public int getRowCount() {
    return rowCount;
  }

  @Override
  public int getColumnCount() {
    return columnCount;
  }

  public void setObject(int row, int column, Object value) {
    // Values that are not a Number, including null, are ignored and leave the cell and its flag
    // unchanged.
    if (value instanceof Number) {
      array[row][column] = ((Number) value).doubleValue();
      isAvailable[row][column] = true;
    }
  }

  @Override
  public double getDouble(int row, int column) {
    return array[row][column];
  }

  public void setDouble(int row, int column, double value) {
    array[row][column] = value;
    isAvailable[row][column] = true;
  }

  public void setColumnName(int column, Object name) {
    this.name[column] = name;
  }
}
