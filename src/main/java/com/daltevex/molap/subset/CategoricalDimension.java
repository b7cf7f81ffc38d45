package com.daltevex.molap.subset;

/**
 * A dimension with one bin per value of a column.
 */
public interface CategoricalDimension<R, C, V> extends SingleBinningDimension<R, V> {

    /**
     * The column whose values are the bins.
     */
    C getColumn();
}
