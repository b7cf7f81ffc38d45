/*
 * Computes the population standard deviation of the finite values, from an array or a
 * DoubleIterable, in two passes: the mean first, then the mean of squared deviations from it.
 */
package com.zalrora;

import com.daltevex.common.collection.DoubleIterable;
import com.daltevex.common.collection.DoubleIterator;

/**
 * The standard deviation aggregation function.
 */
public class StandardDeviationAggregation implements Aggregation {
    public Double aggregate(final double[] values) {
        double sum = 0.0;
        int count = 0;
        for (double value : values) {
            if (Double.isFinite(value)) {
                sum += value;
                count++;
            }
        }
        // Fewer than two finite values returns 0.0, so empty input or input that is all NaN or
        // infinite never divides by zero.
        if (count < 2) {
            return 0.0;
        }
        final double mean = sum / count;
        sum = 0.0;
        for (double value : values) {
            if (Double.isFinite(value)) {
                sum += Math.pow(value - mean, 2);
            }
        }
        // Divides by count, not count − 1: for 2 and 4 the mean is 3, the squares sum to 2, and
        // the result is sqrt(1) = 1.
        return Math.sqrt(sum / (double) count);
    }

    public Double aggregate(final DoubleIterable values) {
        double sum = 0.0;
        int count = 0;
        for (DoubleIterator i = values.iterator(); i.hasNext();) {
            double value = i.nextDouble();
            if (Double.isFinite(value)) {
                sum += value;
                count++;
            }
        }
        if (count < 2) {
            return 0.0;
        }
        final double mean = sum / count;
        sum = 0.0;
        // A second iterator is requested here, so the iterable must yield the same values again.
        for (DoubleIterator i = values.iterator(); i.hasNext();) {
            double value = i.nextDouble();
            if (Double.isFinite(value)) {
                sum += Math.pow(value - mean, 2);
            }
        }
        return Math.sqrt(sum / (double) count);
    }

    public String toString() {
        return "StdDev";
    }

    public boolean requestSizeWeightValues() {
        return false;
    }

}
