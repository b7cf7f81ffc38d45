package com.daltevex.treemap;

/**
 * Combines the values of a parent's leaves into the parent's value.
 */
public interface Aggregation {
    /**
     * @param values the finite values of the leaves
     * @param sizes  the sizes of the same leaves when {@link #requestSizeWeightValues()}, else null
     */
    Double aggregate(double[] values, double[] sizes);

    /**
     * True asks the caller to pass the leaves' sizes as the second array.
     */
    boolean requestSizeWeightValues();
}
