package com.daltevex.molap.subset;

/**
 * Bins of equal width from the minimum to the maximum.
 */
public class FixedDistributionStrategy<V> extends AbstractDistributionStrategy<V> {

    public FixedDistributionStrategy(int binCount, double minimum, double maximum) {
        // E.g. 5 bins from 0 to 10 give boundaries 0, 2, 4, 6, 8, 10.
        setBoundaries(equalWidth(binCount, minimum, maximum));
    }
}
