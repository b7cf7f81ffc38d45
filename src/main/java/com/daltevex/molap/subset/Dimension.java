package com.daltevex.molap.subset;

/**
 * A filter on the rows of a subset data frame. Rows it rejects leave the subset.
 */
public interface Dimension<R> {

    String getName();

    /**
     * @return whether the dimension rejects any row
     */
    boolean isActive();

    /**
     * Accepts every row again.
     */
    void filterAll();

    /**
     * Whether this dimension alone lets the row stay in the subset.
     */
    boolean accepts(R row);

    void addDimensionListener(DimensionListener listener);

    void addWeakDimensionListener(DimensionListener listener);

    void removeDimensionListener(DimensionListener listener);
}
