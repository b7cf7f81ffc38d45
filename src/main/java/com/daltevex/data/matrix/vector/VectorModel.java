package com.daltevex.data.matrix.vector;

/**
 * A named sequence of doubles; NaN marks a missing value.
 */
public interface VectorModel {

    Object getName();

    int getRowCount();

    double getDouble(int index);

    /**
     * AbstractVectorModel answers this with a NaN test on getDouble.
     */
    boolean isAvailable(int index);
}
