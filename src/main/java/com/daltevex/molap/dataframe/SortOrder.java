/*
 * The direction in which a sort key orders a column's values.
 */
package com.daltevex.molap.dataframe;

public enum SortOrder {
    ASCENDING, DESCENDING
}
