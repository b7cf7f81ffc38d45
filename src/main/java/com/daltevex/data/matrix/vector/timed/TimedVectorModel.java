package com.daltevex.data.matrix.vector.timed;

import com.daltevex.data.matrix.vector.VectorModel;

import java.util.Date;

/**
 * A vector whose values are points in time.
 */
public interface TimedVectorModel extends VectorModel {

    long getTime(int index);

    /**
     * Index-based like getTime.
     */
    Date getTimestamp(int index);
}
