package com.daltevex.treemap;

/**
 * The order in which the children of a parent are handed to the layout.
 */
public interface Ordering {
    enum SortOrder {Descending, Ascending}

    /**
     * Reorders the given array in place; the layout takes the children in the resulting order.
     */
    void order(MutableTreeMapNode[] children, SortOrder sortOrder);
}
