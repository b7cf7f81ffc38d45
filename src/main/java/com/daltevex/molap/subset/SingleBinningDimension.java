package com.daltevex.molap.subset;

/**
 * A binning dimension that puts each row in at most one bin.
 */
public interface SingleBinningDimension<R, Bin> extends BinningDimension<R, Bin> {

    interface SingleBinningStrategy<R, Bin> {

        /**
         * False puts the row in no bin at all.
         */
        boolean isBinnable(R row);

        Bin rowToBin(R row);
    }

    /**
     * The one bin the row falls in; no row falls in two.
     */
    Bin getBin(R row);

    void setBinningStrategy(SingleBinningStrategy<R, Bin> binningStrategy);
}
