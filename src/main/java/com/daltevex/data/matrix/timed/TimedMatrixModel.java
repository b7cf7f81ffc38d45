package com.daltevex.data.matrix.timed;

import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.matrix.MatrixModel;
import com.daltevex.data.matrix.vector.timed.TimedVectorModel;

import java.util.Date;

/**
 * A matrix whose rows are points in time.
 */
public interface TimedMatrixModel extends MatrixModel {

    /**
     * @return the time of the row in milliseconds
     */
    long getTime(int row);

    /**
     * Row-indexed like getTime.
     */
    Date getTimestamp(int row);

    /**
     * @return the name of the time column
     */
    Object getDatesName();

    /**
     * Column is a matrix column index.
     */
    TimedVectorModel getTimedVectorModel(int column);

    ColumnModel getTimestampColumnModel();

    ColumnModel getTimeColumnModel();
}
