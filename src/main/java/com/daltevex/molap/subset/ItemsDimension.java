package com.daltevex.molap.subset;

import com.daltevex.filter.MutableFilter;

/**
 * A dimension that filters single rows: the rows its filter filters leave the subset.
 */
public interface ItemsDimension<R> extends Dimension<R> {

    /**
     * Rows filtered here leave the subset; filterAll clears the filter and lets them back.
     */
    MutableFilter<R> getFilter();
}
