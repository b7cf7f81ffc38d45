package com.daltevex.data.core.stats;

/**
 * Numeric values by position; a position may hold no valid value.
 */
public interface ValueSet {

    int size();

    boolean isValid(int index);

    /**
     * Statistics reads a value only where isValid is true.
     */
    double getValue(int index);
}
