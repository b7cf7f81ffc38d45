package com.daltevex.molap.dataframe.matrix;

import com.daltevex.molap.dataframe.DataFrame;

/**
 * A data frame of numbers; a cell may have no number.
 */
public interface Matrix<R, C> extends DataFrame<R, C, Number> {

    /**
     * @return the number of the cell, NaN when it has none
     */
    double getDouble(R row, C column);

    /**
     * Whether the cell has a number, that is, getDouble gives no NaN.
     */
    boolean isAvailable(R row, C column);
}
