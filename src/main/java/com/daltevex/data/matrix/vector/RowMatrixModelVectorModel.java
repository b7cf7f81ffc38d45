package com.daltevex.data.matrix.vector;

import com.daltevex.data.matrix.MatrixModel;

/**
 * Vector along a row.
 */
public class RowMatrixModelVectorModel extends AbstractVectorModel {
    private final int row;

    private final MatrixModel matrixModel;

    private final int start;

    private final int end;

    /*
    * Creates a new <code>RowMatrixModelVectorModel</code>.
    *
    * @param matrixModel the matrix model
    * @param row the row
    */
    public RowMatrixModelVectorModel(MatrixModel matrixModel, int row) {
        // The default covers every column, with end inclusive.
        this(matrixModel, row, 0, matrixModel.getColumnCount()-1);
    }

    /**
     * Creates a new <code>RowMatrixModelVectorModel</code>.
     *
     * @param matrixModel the matrix model
     * @param row the row
     * @param start the starting column
     * @param end the ending column
     */

    public RowMatrixModelVectorModel(MatrixModel matrixModel, int row, int start, int end) {
        this.matrixModel = matrixModel;
        this.row = row;
        this.start = start;
        this.end = end;
    }

    public boolean isAvailable(int col) {
        // Index 0 maps to column start, and getDouble uses the same offset.
        return matrixModel.isAvailable(row, col+start);
    }

    public double getDouble(int col) {
        return matrixModel.getDouble(row, col+start);
    }

    public Object getName() {
        // The name is the row index.
        return new Integer(row);
    }

    public int getRowCount() {
        // end is inclusive, so start 2 and end 5 give 4 values. A matrix with no columns gives 0.
        return end+1-start;
    }

}
