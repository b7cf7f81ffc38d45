package com.daltevex.molap.subset;

/**
 * Bins of one width over the range of the first count values, which must be sorted, as the
 * histograms of a screening package make them: the width follows the spread of the middle half of
 * the values (twice the interquartile range over the cube root of the count), so that dense parts
 * of the distribution show as long bars. When that spread is nil, there are as many bins as the
 * square root of the count.
 */
public class GenedataDistributionStrategy<V> extends AbstractDistributionStrategy<V> {

    public GenedataDistributionStrategy(Number[] sortedValues, int count) {
        // Boundaries {0, 0} give no bins, so no value is binnable.
        if (count == 0) {
            setBoundaries(new double[]{0, 0});
            return;
        }
        final double min = sortedValues[0].doubleValue();
        final double max = sortedValues[count - 1].doubleValue();
        // Quartiles by index; e.g. count 8 uses indices 6 and 2.
        final double interquartileRange = sortedValues[(3 * count) / 4].doubleValue() - sortedValues[count / 4].doubleValue();
        // E.g. a spread of 10 over 8 values: 2 * 10 / 2 = 10.
        final double width = 2 * interquartileRange / Math.cbrt(count);
        // At most count bins; with no spread or range, the square root instead, e.g. 3 bins for 10
        // values.
        final int binCount = width > 0 && max > min
                ? (int) Math.max(1, Math.min(count, Math.ceil((max - min) / width)))
                : Math.max(1, (int) Math.sqrt(count));
        final double[] boundaries = new double[binCount + 1];
        for (int i = 0; i <= binCount; i++) {
            boundaries[i] = min + (max - min) * i / binCount;
        }
        setBoundaries(boundaries);
    }
}
