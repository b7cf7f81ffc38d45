package com.daltevex.molap.aggregates.cube;

import com.daltevex.molap.series.Series;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Count, sum, mean, standard deviation, extremes and percentiles of the numbers of a series over
 * the given rows; values that are no numbers are left out. With no number, the results are null.
 */
public class UnivariateStatistics {

    private final List<Double> sorted = new ArrayList<>();
    private double sum;
    private double sumOfSquares;

    public <R> UnivariateStatistics(Iterable<R> rows, Series<R, ?> series) {
        for (R row : rows) {
            final Object value = series.get(row);
            // NaN is left out along with values that are no number, so it neither counts nor turns
            // the sum into NaN.
            if (value instanceof Number && !Double.isNaN(((Number) value).doubleValue())) {
                final double v = ((Number) value).doubleValue();
                sorted.add(v);
                sum += v;
                sumOfSquares += v * v;
            }
        }
        // Sorted once, so minimum, maximum and percentiles read by position.
        Collections.sort(sorted);
    }

    public int getCount() {
        return sorted.size();
    }

    public Double getSum() {
        return sorted.isEmpty() ? null : sum;
    }

    public Double getMean() {
        return sorted.isEmpty() ? null : sum / sorted.size();
    }

    /**
     * The standard deviation of the population.
     */
    public Double getStdDev() {
        if (sorted.isEmpty()) {
            return null;
        }
        final double mean = sum / sorted.size();
        // Mean of squares minus squared mean; rounding can push this slightly below 0, hence the
        // clamp. Example: 2 and 4 give 10 - 9 = 1, so 1.
        return Math.sqrt(Math.max(0, sumOfSquares / sorted.size() - mean * mean));
    }

    /**
     * @return the mean plus the given number of standard deviations
     */
    public Double getSigma(double factor) {
        return sorted.isEmpty() ? null : getMean() + factor * getStdDev();
    }

    public Double getMinimum() {
        return sorted.isEmpty() ? null : sorted.get(0);
    }

    public Double getMaximum() {
        return sorted.isEmpty() ? null : sorted.get(sorted.size() - 1);
    }

    /**
     * The value below which the given percent of the numbers lie, interpolated between the two
     * nearest ranks; 0 gives the minimum, 100 the maximum.
     */
    public Double getPercentile(double percent) {
        if (sorted.isEmpty()) {
            return null;
        }
        // percent must lie in 0 to 100, or the position falls outside the list. Example: 5 numbers
        // at 30 percent give position 1.2, which is a fifth of the way from the second to the
        // third number.
        final double position = percent / 100.0 * (sorted.size() - 1);
        final int lower = (int) Math.floor(position);
        // At 100 percent lower is already the last address, so upper is held there.
        final int upper = Math.min(sorted.size() - 1, lower + 1);
        final double fraction = position - lower;
        return sorted.get(lower) + fraction * (sorted.get(upper) - sorted.get(lower));
    }
}
