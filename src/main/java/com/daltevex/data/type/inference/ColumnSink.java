package com.daltevex.data.type.inference;

/**
 * One column of a table, as the type inference engines write the converted values and type.
 */
public interface ColumnSink {
    void setType(Class type);

    /**
     * Cells.convert calls this once per row, in row order, with null for blank cells.
     */
    void setValue(int row, Object value);
}
