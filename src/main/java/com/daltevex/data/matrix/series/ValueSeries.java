package com.daltevex.data.matrix.series;

import com.daltevex.data.core.stats.ValueSet;

/**
 * An ordered, named series of numeric values; a position may hold no valid value.
 */
public interface ValueSeries extends ValueSet {

    Object getName();

    /**
     * The aliases let a series serve callers using either naming.
     */
    default int getSize() {
        return size();
    }

    default int getCount() {
        return size();
    }

    default boolean hasValue(int index) {
        return isValid(index);
    }
}
