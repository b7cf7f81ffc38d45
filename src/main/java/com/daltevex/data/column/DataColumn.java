package com.daltevex.data.column;

/**
 * A column of a {@link com.daltevex.data.DataSource}: a column view whose rows may be written.
 */
public interface DataColumn extends ColumnView {

    /**
     * Writes value into row; a column that only views its table refuses.
     */
    default void setValue(int row, Object value) {
        // Views without their own setValue, such as ModelColumnView and ColumnNamesColumn, always
        // refuse.
        throw new UnsupportedOperationException("Column " + getName() + " cannot be written");
    }
}
