package com.daltevex.data.matrix.column.list;

/**
 * Marks a cell value that is itself a column of values; each of them counts on its own.
 */
public interface ListColumn {
}
