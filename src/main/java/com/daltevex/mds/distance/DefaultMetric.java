/*
 * Measures how far apart two rows are, possibly from different tables, over the columns both
 * tables have and both rows fill with numbers; WeightedMetric reuses value.
 */
package com.daltevex.mds.distance;

import com.daltevex.data.DataSource;

/**
 * The Euclidean distance over the columns where both rows hold numbers.
 */
public class DefaultMetric implements Metric {

    public double distance(DataSource ta, int a, DataSource tb, int b) {
        double sum = 0;
        int used = 0;
        for (int column = 0; column < Math.min(ta.getColumnCount(), tb.getColumnCount()); column++) {
            final double difference = value(ta, a, column) - value(tb, b, column);
            if (!Double.isNaN(difference)) {
                sum += difference * difference;
                used++;
            }
        }
        // With no usable column the result is NaN, not a zero that would read as identical rows;
        // otherwise differences of 3 and 4 give 5, with no scaling for skipped columns.
        return used > 0 ? Math.sqrt(sum) : Double.NaN;
    }

    static double value(DataSource table, int row, int column) {
        final Object value = table.isAvailable(row, column) ? table.getValueAt(row, column) : null;
        return value instanceof Number ? ((Number) value).doubleValue() : Double.NaN;
    }
}
