/*
 * Builds a distribution dimension that maps each row's value in one column to the bin number its
 * DistributionStrategy gives. The bounds and bin edges are read from that same strategy. The
 * strategy fixes the bin count, so getBins can list the numbers 0 to count minus one without
 * looking at any row.
 */
package com.daltevex.molap.subset;

import com.daltevex.utils.ListRandomAccessIterable;
import com.daltevex.utils.RandomAccessIterable;

import java.util.ArrayList;
import java.util.List;

/**
 * The bins of a distribution strategy, numbered from 0, over the values of a column; every bin is
 * listed, also an empty one.
 */
class DefaultDistributionDimension<R, C, V> extends DefaultSingleBinningDimension<R, Integer> implements DistributionDimension<R, V, Integer> {

    private final DistributionStrategy<V> distributionStrategy;

    DefaultDistributionDimension(final SubsetDataFrame<R, C, V> subset, final C column, final DistributionStrategy<V> distributionStrategy) {
        super(subset, subset.getUnfilteredDataFrame().getColumnName(column), new SingleBinningStrategy<R, Integer>() {
            @Override
            public boolean isBinnable(R row) {
                // A row is binnable only when its value is a non-NaN Number and the strategy has
                // at least one bin, so a null or text cell gets no bin.
                return distributionStrategy.isBinnable(subset.getUnfilteredDataFrame().getValueAt(row, column));
            }

            @Override
            public Integer rowToBin(R row) {
                // Values outside the boundaries are clamped into the outer bins. With boundaries
                // 0, 10 and 20, the value 25 goes to bin 1, -5 to bin 0, and 10 exactly to bin 1.
                return distributionStrategy.valueToBin(subset.getUnfilteredDataFrame().getValueAt(row, column));
            }
        });
        this.distributionStrategy = distributionStrategy;
    }

    @Override
    public RandomAccessIterable<Integer> getBins() {
        // A new list is built on each call, and it also holds bins that no row falls in.
        final List<Integer> bins = new ArrayList<>();
        for (int i = 0; i < distributionStrategy.getBinCount(); i++) {
            bins.add(i);
        }
        return new ListRandomAccessIterable<>(bins);
    }

    @Override
    public double getMinValue() {
        return distributionStrategy.getMinValue();
    }

    @Override
    public double getMaxValue() {
        return distributionStrategy.getMaxValue();
    }

    @Override
    public double getBinStartValue(Integer bin) {
        return distributionStrategy.getBinStartValue(bin);
    }

    @Override
    public double getBinEndValue(Integer bin) {
        return distributionStrategy.getBinEndValue(bin);
    }
}
