/*
 * Lets the MultiBinningStrategy given at construction decide the bins of each row, so one row can
 * fall in several bins.
 */
package com.daltevex.molap.subset;

/**
 * Puts each row in the bins its strategy gives.
 */
class DefaultMultiBinningDimension<R, Bin> extends AbstractBinningDimension<R, Bin> implements MultiBinningDimension<R, Bin> {

    private final MultiBinningStrategy<R, Bin> binningStrategy;

    DefaultMultiBinningDimension(SubsetDataFrame<R, ?, ?> subset, String name, MultiBinningStrategy<R, Bin> binningStrategy) {
        super(subset, name);
        this.binningStrategy = binningStrategy;
    }

    @Override
    protected Iterable<Bin> binsOf(R row) {
        // Whatever iterable the strategy returns is passed on unchanged, duplicates included.
        return binningStrategy.rowToBins(row);
    }
}
