package com.daltevex.data.matrix.column;

/**
 * A named column of doubles held in an array; NaN is a missing value.
 */
public final class ArrayDoubleColumn extends AbstractDoubleColumn {
    private final Object name;
    private final double[] values;

    public ArrayDoubleColumn(Object name, double[] values) {
        this.name = name;
        // The caller's array is held, not copied, so later writes to it show through this column.
        this.values = values;
    }

    public double getValue(int row) {
        return values[row];
    }

    public Object getName() {
        return name;
    }

    public int getRowCount() {
        return values.length;
    }
}
