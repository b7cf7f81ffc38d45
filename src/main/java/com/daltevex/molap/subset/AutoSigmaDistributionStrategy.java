package com.daltevex.molap.subset;

/**
 * binCount bins of equal width over the mean plus or minus three standard deviations, kept within
 * the minimum and maximum; values outside go to the outer bins.
 */
public class AutoSigmaDistributionStrategy<V> extends AbstractDistributionStrategy<V> {

    public AutoSigmaDistributionStrategy(int binCount, double minimum, double mean, double stdDev, double maximum) {
        // Without a positive spread the range is the minimum to the maximum. E.g. mean 50,
        // deviation 10, minimum 30, maximum 100: bins from 30 to 80.
        final double start = stdDev > 0 ? Math.max(minimum, mean - 3 * stdDev) : minimum;
        final double end = stdDev > 0 ? Math.min(maximum, mean + 3 * stdDev) : maximum;
        setBoundaries(equalWidth(binCount, start, end));
    }
}
