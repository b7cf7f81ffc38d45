package com.daltevex.molap.subset;

/**
 * A dimension that puts the numbers of a column into bins of value ranges.
 */
public interface DistributionDimension<R, V, Bin> extends SingleBinningDimension<R, Bin> {

    /**
     * Puts values into bins numbered from 0.
     */
    interface DistributionStrategy<V> {

        boolean isBinnable(V value);

        Integer valueToBin(V value);

        int getBinCount();

        double getMinValue();

        double getMaxValue();

        double getBinStartValue(int bin);

        double getBinEndValue(int bin);
    }

    /**
     * Bin i covers getBinStartValue(i) to getBinEndValue(i).
     */
    double getMinValue();

    double getMaxValue();

    double getBinStartValue(Bin bin);

    double getBinEndValue(Bin bin);
}
