package com.daltevex.data.matrix.column.transform;

/**
 * A mapping of the values of a column, such as a logarithm.
 */
public interface Transform {

    /**
     * A separate interface from the Transform with forward and inverse, and it has no inverse.
     */
    double apply(double value);
}
