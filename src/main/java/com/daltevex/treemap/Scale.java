package com.daltevex.treemap;

/**
 * Maps the value of the size field to the size a leaf gets in the layout.
 */
public interface Scale {
    /**
     * @return the scaled size, never negative
     */
    double scale(double value);
}
