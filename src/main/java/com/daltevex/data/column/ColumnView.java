package com.daltevex.data.column;

/**
 * A view of one column of a table; the values of the column under the name the table callers use.
 */
public interface ColumnView extends ColumnValues {
}
