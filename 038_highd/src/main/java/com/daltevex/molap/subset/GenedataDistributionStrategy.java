package com.daltevex.molap.subset;

/**
 * Bins holding about the same number of values: the boundaries are quantiles of the first count
 * values, which must be sorted. There are as many bins as the square root of the count.
 */
public class GenedataDistributionStrategy<V> extends AbstractDistributionStrategy<V> {

    public GenedataDistributionStrategy(Number[] sortedValues, int count) {
        if (count == 0) {
            setBoundaries(new double[]{0, 0});
            return;
        }
        final int binCount = Math.max(1, (int) Math.sqrt(count));
        final double[] boundaries = new double[binCount + 1];
        for (int i = 0; i < binCount; i++) {
            boundaries[i] = sortedValues[(int) ((long) i * count / binCount)].doubleValue();
        }
        boundaries[binCount] = sortedValues[count - 1].doubleValue();
        setBoundaries(boundaries);
    }
}
