package com.daltevex.data.matrix;

import com.daltevex.data.DataModel;
import com.daltevex.data.matrix.vector.VectorModel;

/**
 * A data model of doubles; NaN marks a missing value.
 */
public interface MatrixModel extends DataModel {

    /**
     * Missing cells give NaN, so test with Double.isNaN rather than ==.
     */
    double getDouble(int row, int column);

    VectorModel getColumnVectorModel(int column);

    VectorModel getRowVectorModel(int row);
}
