package com.daltevex.data.statistics.numeric;

import com.daltevex.data.core.stats.ValueSet;

/**
 * The numeric values of a column, one per row; a row may hold none.
 */
public interface NumericValues extends ValueSet {
}
