/*
 * Base class for numeric matrix models in which every cell is a double. Subclasses supply
 * getDouble and the sizes. The generic accessors, the availability test, the default column names
 * and the row and column vector views are all built on top of getDouble.
 */
package com.daltevex.data.matrix;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.matrix.vector.ColumnMatrixModelVectorModel;
import com.daltevex.data.matrix.vector.RowMatrixModelVectorModel;
import com.daltevex.data.matrix.vector.VectorModel;

/**
 * <code>AbstractMatrixModel</code> provides a basic implementation for
 * <code>MatrixModel</code>.
 */
abstract public class AbstractMatrixModel extends AbstractDataModel implements MatrixModel {

  @Override
  public Object getValueAt(int row, int column) {
    return new Double(getDouble(row, column));
  }

  @Override
  public boolean isAvailable(int row, int column) {
    // NaN marks a missing cell, so a subclass that stores NaN gets unavailable cells without
    // keeping its own flags.
    return !Double.isNaN(getDouble(row, column));
  }

  @Override
  public Object getColumnName(int column) {
    return "Column " + column;
  }

  /**
   * Linear scan using equals. It returns the first matching column, or -1 when no name matches or
   * there are no columns.
   */
  public int getColumnIndex(Object name) {
    int index = -1;
    for (int i = 0; i < getColumnCount(); i++)
      if (getColumnName(i).equals(name)) {
        index = i;
        break;
      }
    return index;
  }

  @Override
  public Class getColumnClass(int column) {
    return Double.class;
  }

  @Override
  public VectorModel getColumnVectorModel(int column) {
    // A new view object holding this model and the column index is created on each call.
    return new ColumnMatrixModelVectorModel(this, column);
  }

  @Override
  public VectorModel getRowVectorModel(int row) {
    return new RowMatrixModelVectorModel(this, row);
  }
}
