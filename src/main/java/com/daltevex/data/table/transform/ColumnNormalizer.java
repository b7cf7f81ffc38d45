package com.daltevex.data.table.transform;

import com.daltevex.data.table.ColumnTable;

/**
 * Maps the values of each column of a table onto 0 to 1: the column's minimum to 0, its maximum to
 * 1. A column whose values are all equal maps them to 0.
 */
public class ColumnNormalizer {
    private final double[] minimum;
    private final double[] range;

    /**
     * Minimum and maximum are taken once, from the table as it is now.
     */
    public ColumnNormalizer(ColumnTable table) {
        minimum = new double[table.getColumnCount()];
        range = new double[table.getColumnCount()];
        for (int column = 0; column < table.getColumnCount(); column++) {
            // With no rows, or only NaN values, min stays positive infinity and max negative
            // infinity, so range is negative infinity and normalize gives 0.
            double min = Double.POSITIVE_INFINITY;
            double max = Double.NEGATIVE_INFINITY;
            for (int row = 0; row < table.getRowCount(); row++) {
                final double value = table.getDouble(row, column);
                if (!Double.isNaN(value)) {
                    min = Math.min(min, value);
                    max = Math.max(max, value);
                }
            }
            minimum[column] = min;
            range[column] = max - min;
        }
    }

    public double normalize(int column, double value) {
        // For example, with minimum 10 and range 40, a value of 30 gives 0.5. Values outside the
        // original span fall outside 0 to 1, and NaN stays NaN when range is positive.
        return range[column] > 0 ? (value - minimum[column]) / range[column] : 0;
    }
}
