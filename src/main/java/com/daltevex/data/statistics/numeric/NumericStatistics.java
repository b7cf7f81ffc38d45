/*
 * Static helpers for the minimum, maximum, sum and valid count of numeric values. Each one passes
 * the values straight to Statistics. The private constructor means the class is never
 * instantiated.
 */
package com.daltevex.data.statistics.numeric;

import com.daltevex.data.core.stats.Statistics;

/**
 * Summary figures of numeric values, over the valid ones.
 */
public final class NumericStatistics {

    private NumericStatistics() {
    }

    public static double minimum(NumericValues values) {
        return Statistics.min(values);
    }

    public static double maximum(NumericValues values) {
        return Statistics.max(values);
    }

    public static double sum(NumericValues values) {
        return Statistics.sum(values);
    }

    public static int validCount(NumericValues values) {
        return Statistics.validCount(values);
    }
}
