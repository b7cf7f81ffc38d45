package com.daltevex.molap.subset;

/**
 * A binning dimension that may put a row in several bins.
 */
public interface MultiBinningDimension<R, Bin> extends BinningDimension<R, Bin> {

    interface MultiBinningStrategy<R, Bin> {

        /**
         * A bin given twice lists the row twice under that bin.
         */
        Iterable<Bin> rowToBins(R row);
    }
}
