package com.daltevex.molap.subset;

/**
 * Bins one standard deviation wide, centred on the mean, as many as fit from the minimum to the
 * maximum (at most binCount); the outer bins reach out to the minimum and maximum.
 */
public class FixedSigmaDistributionStrategy<V> extends AbstractDistributionStrategy<V> {

    public FixedSigmaDistributionStrategy(int binCount, double minimum, double mean, double stdDev, double maximum) {
        // The negated test also catches a NaN deviation.
        if (!(stdDev > 0)) {
            setBoundaries(equalWidth(binCount, minimum, maximum));
            return;
        }
        // Bins per side: binCount / 2, at least 1, but no more than reach the farther extreme.
        // E.g. mean 50, deviation 10, minimum 20, maximum 75, binCount 10: min(5, 3) = 3, so 6
        // bins from 20 to 80.
        final int half = (int) Math.min(Math.max(1, binCount / 2), Math.ceil(Math.max(mean - minimum, maximum - mean) / stdDev));
        final double[] boundaries = new double[2 * half + 1];
        for (int i = 0; i <= 2 * half; i++) {
            boundaries[i] = mean + (i - half) * stdDev;
        }
        // The outer boundaries only widen, so values beyond the last whole deviation fall in the
        // outer bins.
        boundaries[0] = Math.min(boundaries[0], minimum);
        boundaries[boundaries.length - 1] = Math.max(boundaries[boundaries.length - 1], maximum);
        setBoundaries(boundaries);
    }
}
