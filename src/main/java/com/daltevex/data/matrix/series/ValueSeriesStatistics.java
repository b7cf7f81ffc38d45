package com.daltevex.data.matrix.series;

import java.util.Arrays;

/**
 * The lower and upper quartile of the valid values of a series (linear interpolation between the
 * two nearest sorted values); NaN when the series has no valid value.
 */
public final class ValueSeriesStatistics {

    private ValueSeriesStatistics() {
    }

    public static double getLowerMark(ValueSeries series) {
        // The four values {1, 2, 3, 4} give pos 0.75 and 1 + 0.75 * (2 - 1) = 1.75.
        return quantile(series, 0.25);
    }

    public static double getUpperMark(ValueSeries series) {
        return quantile(series, 0.75);
    }

    private static double quantile(ValueSeries series, double q) {
        double[] values = new double[series.size()];
        int n = 0;
        for (int i = 0; i < series.size(); i++) {
            if (series.isValid(i)) {
                values[n++] = series.getValue(i);
            }
        }
        if (n == 0) {
            return Double.NaN;
        }
        Arrays.sort(values, 0, n);
        double pos = q * (n - 1);
        int lower = (int) Math.floor(pos);
        // Clamped so that a single value (pos 0) never reads past the last sorted value.
        int upper = Math.min(lower + 1, n - 1);
        return values[lower] + (pos - lower) * (values[upper] - values[lower]);
    }
}
