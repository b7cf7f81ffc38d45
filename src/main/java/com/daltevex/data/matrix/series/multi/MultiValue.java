package com.daltevex.data.matrix.series.multi;

/**
 * Marks a cell value that holds several values at once, each of which is read as its own value
 * (for grouping, one group per element).
 */
public interface MultiValue {
}
