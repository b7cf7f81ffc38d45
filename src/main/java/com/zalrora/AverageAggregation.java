/*
 * Averages only the finite values of a double array or a DoubleIterable; NaN and infinite entries
 * are left out of both the sum and the count, so they do not pull the mean toward zero.
 */
package com.zalrora;

import com.daltevex.common.collection.DoubleIterable;
import com.daltevex.common.collection.DoubleIterator;

class AverageAggregation implements Aggregation {
    @Override
    public Double aggregate(double[] doubles) {
        int nonEmpty = 0;
        double sum = 0;
        for (double c : doubles) {
            if (Double.isFinite(c)) {
                nonEmpty++;
                sum += c;
            }
        }
        // With no finite values this is 0.0 / 0, which gives NaN; {2, NaN, 4} gives 6 / 2 = 3.
        return sum / nonEmpty;
    }

    @Override
    public Double aggregate(DoubleIterable doubles) {
        int nonEmpty = 0;
        double sum = 0;
        DoubleIterator iterator = doubles.iterator();
        while (iterator.hasNext()) {
            double d = iterator.nextDouble();
            if (Double.isFinite(d)) {
                nonEmpty++;
                sum += d;
            }
        }
        return sum / nonEmpty;
    }

    @Override
    public boolean requestSizeWeightValues() {
        return false;
    }

    @Override
    public String toString() {
        return "Average";
    }
}
