/*
 * Mutable counterpart of the base matrix model. It extends the mutable data model base and
 * supplies the same double-based defaults: NaN as the missing marker, generated column names and
 * vector views over one row or column.
 */
package com.daltevex.data.matrix;

import com.daltevex.data.AbstractMutableDataModel;
import com.daltevex.data.matrix.vector.ColumnMatrixModelVectorModel;
import com.daltevex.data.matrix.vector.RowMatrixModelVectorModel;
import com.daltevex.data.matrix.vector.VectorModel;

abstract public class AbstractMutableMatrixModel extends AbstractMutableDataModel implements MatrixModel {

  @Override
  public Object getValueAt(int row, int column) {
    return new Double(getDouble(row, column));
  }

  @Override
  public boolean isAvailable(int row, int column) {
    return !Double.isNaN(getDouble(row, column));
  }

  @Override
  public Object getColumnName(int column) {
    // The default name is built from the index, so column 3 is named "Column 3".
    return "Column " + column;
  }

  /**
   * Returns the first column whose name equals the argument, or -1 if none does.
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
    return new ColumnMatrixModelVectorModel(this, column);
  }

  @Override
  public VectorModel getRowVectorModel(int row) {
    return new RowMatrixModelVectorModel(this, row);
  }
}
