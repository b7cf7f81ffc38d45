/*
 * Read-only view that rescales each column of a wrapped matrix linearly into the interval
 * from..to. It uses the per-column minimum and range taken from a MinMaxMatrixModel. Sizes, names
 * and availability are passed straight through to the wrapped matrix, and every scaled value is
 * computed again on each read.
 */
package com.daltevex.data.matrix;

import com.daltevex.data.matrix.stat.MinMaxMatrixModel;

/**
 * Scaled data model. The minimal and maximal value of the wrapped matrix are
 * stored in a {@link com.daltevex.data.matrix.stat.MinMaxMatrixModel}.
 *
 */
public final class ScaledMatrixModel extends AbstractMatrixModel {

  private MatrixModel _dataset;
  private MinMaxMatrixModel _minmax;
  /**
   * Width of the target interval, to minus from, computed once in the constructor.
   */
  private double range;
  private double from;
  private double to;

  public ScaledMatrixModel(final MatrixModel dataset, final MinMaxMatrixModel minmax) {
    // The default target interval is 0 to 1.
    this(dataset, minmax, 0, 1);
  }

  public ScaledMatrixModel(final MatrixModel dataset, final MinMaxMatrixModel minmax, double from, double to) {
    _dataset = dataset;
    _minmax = minmax;
    this.from = from;
    this.to = to;
    this.range = to-from;
  }

  @Override
  public Object getValueAt(int row, int column) {
    return new Double(getDouble(row, column));
  }

  @Override
  public boolean isAvailable(int row, int column) {
    return _dataset.isAvailable(row, column);
  }

  @Override
  public int getRowCount() {
    return _dataset.getRowCount();
  }

  @Override
  public int getColumnCount() {
    return _dataset.getColumnCount();
  }

  @Override
  public double getDouble(int row, int column) {
    // Maps the column minimum to from. For example, a value of 15 with minimum 10 and column range
    // 20 gives (15-10)/20 = 0.25. That stays 0.25 with the default 0..1 target, or becomes
    // 0.25*2-1 = -0.5 with from -1 and to 1.
    return ((_dataset.getDouble(row, column)-_minmax.getMin(column))/_minmax.getRange(column))*range + from;
  }

  @Override
  public Object getColumnName(int column) {
    return _dataset.getColumnName(column);
  }

  public int getColumnIndex(Object name) {
    int index = -1;
    for (int i = 0; i < getColumnCount(); i++) {
      if (getColumnName(i).equals(name)) {
        index = i;
        break;
      }
    }
    return index;
  }

  @Override
  public Class getColumnClass(int column) {
    return Double.class;
  }
}
