package com.daltevex.molap.dataframe;

/**
 * Sorts rows by the values of one column.
 */
public class SortKey<C> {

    private final C column;
    private final SortOrder sortOrder;

    /**
     * The column and order are fixed here and never checked for null.
     */
    public SortKey(C column, SortOrder sortOrder) {
        this.column = column;
        this.sortOrder = sortOrder;
    }

    public C getColumn() {
        return column;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }
}
