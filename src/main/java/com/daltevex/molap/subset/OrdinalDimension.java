package com.daltevex.molap.subset;

/**
 * A dimension over the numbers of a column, filtering by a range.
 */
public interface OrdinalDimension<R, C, V> extends Dimension<R> {

    /**
     * The column whose values filterRange tests.
     */
    C getColumn();

    /**
     * Accepts only the rows whose value lies from start to end, both included.
     */
    void filterRange(double start, double end);
}
