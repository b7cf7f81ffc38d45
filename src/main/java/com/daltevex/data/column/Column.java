package com.daltevex.data.column;

/**
 * A named, typed column of values, read by row.
 */
public interface Column {

    Class getType();

    Object getName();

    /**
     * Reads the value at row; MutableColumn returns what was added or set there.
     */
    Object getValue(int row);
}
