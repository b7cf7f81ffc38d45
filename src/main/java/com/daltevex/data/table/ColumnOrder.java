/*
 * A Comparable sort key for a column that also reports an int rank.
 */
package com.daltevex.data.table;

public interface ColumnOrder extends Comparable {
    public int rank();
}
