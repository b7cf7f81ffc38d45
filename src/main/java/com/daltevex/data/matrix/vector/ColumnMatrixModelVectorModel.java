/*
 * Presents one column of a matrix as a vector and holds no values of its own. Every call is passed
 * to the matrix with the fixed column index.
 */
package com.daltevex.data.matrix.vector;

import com.daltevex.data.matrix.MatrixModel;

/**
 * Vector along a column.
 */
public class ColumnMatrixModelVectorModel extends AbstractVectorModel {
    private final MatrixModel matrixModel;

    private final int column;

    public ColumnMatrixModelVectorModel(MatrixModel matrixModel, int column) {
        this.matrixModel = matrixModel;
        this.column = column;
    }

    /**
     * Overrides the NaN test of the base class, so availability is whatever the matrix reports for
     * the cell.
     */
    public boolean isAvailable(int row) {
        return matrixModel.isAvailable(row, column);
    }

    public double getDouble(int row) {
        return matrixModel.getDouble(row, column);
    }

    public Object getName() {
        return matrixModel.getColumnName(column);
    }

    public int getRowCount() {
        return matrixModel.getRowCount();
    }
}
