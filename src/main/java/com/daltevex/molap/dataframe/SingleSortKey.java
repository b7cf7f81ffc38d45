/*
 * A sort key for one column and order, adding nothing to SortKey.
 */
package com.daltevex.molap.dataframe;

public class SingleSortKey<C> extends SortKey<C> {

    public SingleSortKey(C column, SortOrder sortOrder) {
        super(column, sortOrder);
    }
}
