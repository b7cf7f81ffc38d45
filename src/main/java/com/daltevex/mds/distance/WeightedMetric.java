package com.daltevex.mds.distance;

import com.daltevex.data.DataSource;
import com.daltevex.data.matrix.column.DoubleColumn;

/**
 * The Euclidean distance with a weight for each column; a column where one of the rows holds no
 * number is left out, and the sum is scaled up by the share of the weights left out.
 */
public class WeightedMetric implements Metric {
    private final DoubleColumn weights;

    /**
     * @param weights one weight per column, by row
     */
    public WeightedMetric(DoubleColumn weights) {
        this.weights = weights;
    }

    public double distance(DataSource ta, int a, DataSource tb, int b) {
        double sum = 0;
        double total = 0;
        double used = 0;
        for (int column = 0; column < weights.getRowCount(); column++) {
            final double weight = weights.getValue(column);
            total += weight;
            final double difference = DefaultMetric.value(ta, a, column) - DefaultMetric.value(tb, b, column);
            // A NaN difference keeps the column out of both sum and used, but its weight still
            // counts in total.
            if (!Double.isNaN(difference)) {
                sum += weight * difference * difference;
                used += weight;
            }
        }
        // Example: weights 1, 1 and 2 give a total of 4. If only the first two columns have
        // numbers, used is 2 and the sum is doubled before the root. No usable column gives NaN.
        return used > 0 ? Math.sqrt(sum * total / used) : Double.NaN;
    }
}
