package com.daltevex.data.matrix.vector.integer;

/**
 * A sequence of integers, such as the row indices a node covers.
 */
public interface IntegerVectorModel {

    int getRowCount();

    /**
     * Index runs from 0 to getRowCount() - 1.
     */
    int getInteger(int index);
}
