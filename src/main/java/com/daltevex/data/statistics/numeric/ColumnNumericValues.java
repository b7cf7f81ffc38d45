package com.daltevex.data.statistics.numeric;

import com.daltevex.data.column.ColumnValues;

/**
 * The values of a column as numbers: a row holds a valid value when it holds a number that is not NaN.
 */
public class ColumnNumericValues implements NumericValues {
    private final ColumnValues column;

    public ColumnNumericValues(ColumnValues column) {
        this.column = column;
    }

    public int size() {
        return column.getRowCount();
    }

    /**
     * An undefined row, a value that is not a Number, and a Number that is NaN are all invalid.
     */
    public boolean isValid(int index) {
        if (!column.isDefined(index)) {
            return false;
        }
        final Object value = column.getValueAt(index);
        return value instanceof Number && !Double.isNaN(((Number) value).doubleValue());
    }

    public double getValue(int index) {
        // Invalid rows read as NaN, so callers check isValid to tell them apart from values.
        return isValid(index) ? ((Number) column.getValueAt(index)).doubleValue() : Double.NaN;
    }
}
