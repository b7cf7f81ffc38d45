/*
 * Maps every number in a table linearly. The constructor scans each cell once to find the smallest
 * and largest number. After that, each read computes minimum + (value − sourceMinimum) × factor.
 * Cells without a number stay unavailable and read as null.
 */
package com.daltevex.data.table;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataSource;

/**
 * A table of numbers mapped linearly onto minimum to maximum: the smallest value of the whole table
 * becomes minimum and the largest maximum.
 */
public class ScaledDataSource extends AbstractDataModel implements DataSource {
    private final DataSource source;
    private final double minimum;
    /**
     * Example: source numbers from 10 to 30 mapped onto 0 to 1 give a factor of 0.05, so 20 reads
     * as 0.5.
     */
    private final double factor;
    private final double sourceMinimum;

    /**
     * The range of the source is taken once, from the source as it is now.
     */
    public ScaledDataSource(DataSource source, double minimum, double maximum) {
        this.source = source;
        this.minimum = minimum;
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        for (int row = 0; row < source.getRowCount(); row++) {
            for (int column = 0; column < source.getColumnCount(); column++) {
                final double value = value(row, column);
                if (!Double.isNaN(value)) {
                    min = Math.min(min, value);
                    max = Math.max(max, value);
                }
            }
        }
        sourceMinimum = min;
        // If every number is equal, factor is 0 and each available cell reads minimum. If there is
        // no number at all, min stays +infinity, but then no cell is available to use it.
        factor = max > min ? (maximum - minimum) / (max - min) : 0;
    }

    private double value(int row, int column) {
        // Availability is checked before the value is read; an unavailable or non-numeric cell
        // yields NaN.
        final Object value = source.isAvailable(row, column) ? source.getValueAt(row, column) : null;
        return value instanceof Number ? ((Number) value).doubleValue() : Double.NaN;
    }

    public int getRowCount() {
        return source.getRowCount();
    }

    public int getColumnCount() {
        return source.getColumnCount();
    }

    public Object getColumnName(int column) {
        return source.getColumnName(column);
    }

    public Class getColumnClass(int column) {
        return Double.class;
    }

    public Object getValueAt(int row, int column) {
        final double value = value(row, column);
        return Double.isNaN(value) ? null : Double.valueOf(minimum + (value - sourceMinimum) * factor);
    }

    public boolean isAvailable(int row, int column) {
        return !Double.isNaN(value(row, column));
    }
}
