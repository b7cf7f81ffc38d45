package com.daltevex.data.matrix.series;

import com.daltevex.data.core.stats.Statistics;

/**
 * Extremes of the valid values of a series; NaN when the series has none.
 */
public final class SeriesStatistics {

    private SeriesStatistics() {
    }

    public static double getMin(ValueSeries series) {
        // Statistics receives the series as a ValueSet, isValid included.
        return Statistics.min(series);
    }

    public static double getMax(ValueSeries series) {
        return Statistics.max(series);
    }
}
