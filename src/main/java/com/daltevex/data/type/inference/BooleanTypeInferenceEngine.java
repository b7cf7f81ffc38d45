/*
 * Accepts a column only when every non-blank cell already holds a Boolean and at least one cell is
 * not blank; it converts nothing.
 */
package com.daltevex.data.type.inference;

/**
 * Finds columns that already hold Boolean values.
 */
public final class BooleanTypeInferenceEngine {

    public boolean accepts(ColumnSource source) {
        return Cells.all(source, new Cells.Test() {
            public boolean accepts(Object value) {
                return value instanceof Boolean;
            }
        });
    }

    public Class getType() {
        return Boolean.class;
    }
}
