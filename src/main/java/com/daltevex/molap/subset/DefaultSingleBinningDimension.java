/*
 * Binds a single-binning dimension to a replaceable strategy that gives each row at most one bin.
 */
package com.daltevex.molap.subset;

import java.util.Collections;

/**
 * Puts each row in the bin its strategy gives; without a strategy no row is binned.
 */
class DefaultSingleBinningDimension<R, Bin> extends AbstractBinningDimension<R, Bin> implements SingleBinningDimension<R, Bin> {

    private SingleBinningStrategy<R, Bin> binningStrategy;

    DefaultSingleBinningDimension(SubsetDataFrame<R, ?, ?> subset, String name, SingleBinningStrategy<R, Bin> binningStrategy) {
        super(subset, name);
        this.binningStrategy = binningStrategy;
    }

    @Override
    public Bin getBin(R row) {
        // Returns null for a null row, when there is no strategy, or when the strategy cannot bin
        // the row.
        return row != null && binningStrategy != null && binningStrategy.isBinnable(row) ? binningStrategy.rowToBin(row) : null;
    }

    @Override
    protected Iterable<Bin> binsOf(R row) {
        return binningStrategy != null && binningStrategy.isBinnable(row) ? Collections.singletonList(binningStrategy.rowToBin(row)) : Collections.<Bin>emptyList();
    }

    @Override
    public void setBinningStrategy(SingleBinningStrategy<R, Bin> binningStrategy) {
        this.binningStrategy = binningStrategy;
        // Bins chosen under the old strategy may mean nothing under the new one, so the exact
        // filter is cleared before rebinning.
        getFilterExact().clearSelection();
        rebin();
    }
}
