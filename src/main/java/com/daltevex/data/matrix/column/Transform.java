package com.daltevex.data.matrix.column;

/**
 * A monotone mapping of values and its inverse, such as the exponent and logarithm of a log scale.
 */
public interface Transform {

    double forward(double x);

    /**
     * Undoes forward, so inverse(forward(x)) gives x back.
     */
    double inverse(double y);
}
