package com.daltevex.molap.subset;

import java.util.Arrays;

/**
 * Bins given by their boundaries: bin i holds the values from boundary i to boundary i + 1; values
 * below or above all bins go to the first or last one.
 */
public abstract class AbstractDistributionStrategy<V> implements DistributionDimension.DistributionStrategy<V> {

    /**
     * Must be ascending for binarySearch; n + 1 boundaries make n bins.
     */
    private double[] boundaries;

    protected void setBoundaries(double[] boundaries) {
        this.boundaries = boundaries;
    }

    @Override
    public boolean isBinnable(V value) {
        // NaN and non-numbers get no bin, nor does anything while there are fewer than two
        // boundaries.
        return value instanceof Number && !Double.isNaN(((Number) value).doubleValue()) && getBinCount() > 0;
    }

    @Override
    public Integer valueToBin(V value) {
        if (!isBinnable(value)) {
            return null;
        }
        final double v = ((Number) value).doubleValue();
        int i = Arrays.binarySearch(boundaries, v);
        if (i < 0) {
            // A missing value gives -(insertion point) - 1, so -i - 2 is the bin starting below v;
            // e.g. boundaries {0, 10, 20}, v = 15: i = -3, bin 1. A value on a boundary goes to
            // the bin starting there.
            i = -i - 2;
        }
        // Clamps into the outer bins: v = -5 gives -1, so bin 0; v = 20 is found at 2, so bin 1.
        return Math.max(0, Math.min(getBinCount() - 1, i));
    }

    @Override
    public int getBinCount() {
        return boundaries.length - 1;
    }

    @Override
    public double getMinValue() {
        return boundaries[0];
    }

    @Override
    public double getMaxValue() {
        return boundaries[boundaries.length - 1];
    }

    @Override
    public double getBinStartValue(int bin) {
        return boundaries[bin];
    }

    @Override
    public double getBinEndValue(int bin) {
        return boundaries[bin + 1];
    }

    /**
     * Boundaries of binCount bins of equal width from start to end.
     */
    static double[] equalWidth(int binCount, double start, double end) {
        // A binCount of 0 or less still gives one bin. E.g. 4 bins from 0 to 10: 0, 2.5, 5, 7.5,
        // 10.
        final int n = Math.max(1, binCount);
        final double[] boundaries = new double[n + 1];
        for (int i = 0; i <= n; i++) {
            boundaries[i] = start + (end - start) * i / n;
        }
        return boundaries;
    }
}
