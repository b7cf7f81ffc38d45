package com.daltevex.data.matrix.numeric;

import com.daltevex.data.core.stats.Statistics;

/**
 * Extremes of the valid values of a numeric column.
 */
public final class NumberStatistics {

    private NumberStatistics() {
    }

    public static double min(NumberColumnValues values) {
        // Same extremes as SeriesStatistics for the same values, since both call Statistics.
        return Statistics.min(values);
    }

    public static double max(NumberColumnValues values) {
        return Statistics.max(values);
    }
}
