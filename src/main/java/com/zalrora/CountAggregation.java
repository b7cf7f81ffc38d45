/*
 * Counts the finite values of a double array or a DoubleIterable, so NaN and infinite entries are
 * not counted, and returns the count as a Double.
 */
package com.zalrora;

import com.daltevex.common.collection.DoubleIterable;
import com.daltevex.common.collection.DoubleIterator;

class CountAggregation implements Aggregation {
    @Override
    public Double aggregate(double[] doubles) {
        int nonEmpty = 0;
        for (double c : doubles) {
            if (Double.isFinite(c)) {
                nonEmpty++;
            }
        }
        // Values {1, NaN, Infinity, 5} give 2.0; an empty input gives 0.0.
        return (double) nonEmpty;
    }

    @Override
    public Double aggregate(DoubleIterable doubles) {
        int nonEmpty = 0;
        DoubleIterator iterator = doubles.iterator();
        while (iterator.hasNext()) {
            double d = iterator.nextDouble();
            if (Double.isFinite(d)) {
                nonEmpty++;
            }
        }
        return (double) nonEmpty;
    }

    @Override
    public boolean requestSizeWeightValues() {
        return false;
    }

    @Override
    public String toString() {
        return "Count";
    }
}
