package com.daltevex.data.type.inference;

/**
 * One column of a table, as the type inference engines read it.
 */
public interface ColumnSource {
    Class getType();

    /**
     * row runs from 0 to size() - 1. A value may be null, text, or an already typed object.
     */
    Object getValue(int row);

    int size();
}
