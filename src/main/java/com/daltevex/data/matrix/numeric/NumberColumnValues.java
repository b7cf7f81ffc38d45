package com.daltevex.data.matrix.numeric;

import com.daltevex.data.column.ColumnValues;
import com.daltevex.data.core.stats.ValueSet;

/**
 * The values of a numeric column as numbers; a row without a value, or whose value is not a
 * number, has no valid value.
 */
public class NumberColumnValues implements ValueSet {
    private final ColumnValues column;

    public NumberColumnValues(ColumnValues column) {
        this.column = column;
    }

    public int size() {
        return column.getSize();
    }

    public boolean isValid(int index) {
        // hasValue is tested first, so getValueAt is reached only for rows that have a value.
        return column.hasValue(index) && column.getValueAt(index) instanceof Number;
    }

    public double getValue(int index) {
        // Unchecked cast: call only where isValid is true, or a non-number throws.
        return ((Number) column.getValueAt(index)).doubleValue();
    }
}
