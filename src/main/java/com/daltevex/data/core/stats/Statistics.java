/*
 * Computes each statistic by first gathering the valid positions into a compact double array,
 * which the method then sums, sorts or scans.
 */
package com.daltevex.data.core.stats;

import java.util.Arrays;

/**
 * Statistics over the valid values of a value set. With no valid value, each of them is NaN.
 */
public final class Statistics {

    private Statistics() {
    }

    public static double min(ValueSet values) {
        double[] v = validValues(values);
        return v.length == 0 ? Double.NaN : sorted(v)[0];
    }

    public static double max(ValueSet values) {
        double[] v = validValues(values);
        return v.length == 0 ? Double.NaN : sorted(v)[v.length - 1];
    }

    public static double sum(ValueSet values) {
        double sum = 0;
        for (double d : validValues(values)) {
            sum += d;
        }
        return sum;
    }

    public static int validCount(ValueSet values) {
        return validValues(values).length;
    }

    public static double mean(ValueSet values) {
        // With no valid value this is 0 divided by 0, which gives NaN.
        return sum(values) / validCount(values);
    }

    /** The middle value, or the mean of the two middle values for an even count. */
    public static double median(ValueSet values) {
        double[] v = sorted(validValues(values));
        if (v.length == 0) {
            return Double.NaN;
        }
        // For values 1, 2, 3, 4, m is 2 and the result is (2 + 3) / 2 = 2.5; for 1, 2, 3, m is 1
        // and the result is 2.
        int m = v.length / 2;
        return v.length % 2 == 1 ? v[m] : (v[m - 1] + v[m]) / 2;
    }

    /** The population standard deviation. */
    public static double standardDeviation(ValueSet values) {
        double[] v = validValues(values);
        double mean = mean(values);
        double squares = 0;
        for (double d : v) {
            squares += (d - mean) * (d - mean);
        }
        // Divides by the count n, not n - 1; with no valid value the mean is NaN, so the result is
        // NaN too.
        return Math.sqrt(squares / v.length);
    }

    private static double[] validValues(ValueSet values) {
        double[] v = new double[values.size()];
        int n = 0;
        for (int i = 0; i < values.size(); i++) {
            if (values.isValid(i)) {
                v[n++] = values.getValue(i);
            }
        }
        // Trims the buffer to the n valid entries, dropping the unused tail.
        return Arrays.copyOf(v, n);
    }

    private static double[] sorted(double[] v) {
        Arrays.sort(v);
        return v;
    }
}
