/*
 * Finds the smallest finite value in an array or an iterable of doubles, ignoring NaN and
 * infinities, so {NaN, 3, -Inf, 7} yields 3. It reports false for size weights and prints as
 * "Min".
 */
package com.zalrora;

import com.daltevex.common.collection.DoubleIterable;
import com.daltevex.common.collection.DoubleIterator;

/**
 * Returns the minimum of all values.
 */
class MinAggregation implements Aggregation {
    @Override
    public Double aggregate(final double[] values) {
        // Starts at Double.MAX_VALUE, so an empty input, or one with only non-finite values,
        // returns Double.MAX_VALUE itself.
        double min = Double.MAX_VALUE;
        for (double d : values) {
            if (Double.isFinite(d) && d < min) {
                min = d;
            }
        }
        return min;
    }

    @Override
    public Double aggregate(final DoubleIterable values) {
        double min = Double.MAX_VALUE;
        for (DoubleIterator it = values.iterator(); it.hasNext(); ) {
            final double d = it.nextDouble();
            if (Double.isFinite(d) && d < min) {
                min = d;
            }
        }
        return min;
    }

    @Override
    public boolean requestSizeWeightValues() {
        return false;
    }

    @Override
    public String toString() {
        return "Min";
    }
}
