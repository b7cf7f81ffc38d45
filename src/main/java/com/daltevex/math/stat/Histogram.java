package com.daltevex.math.stat;

/**
 * The counts of values in consecutive bins.
 */
public interface Histogram {

    int getNumberOfBins();

    /**
     * index chooses one of the getNumberOfBins() bins.
     */
    int getCountAtBin(int index);

    double getBinMinValue(int index);

    double getBinMaxValue(int index);

    double getMinValue();

    double getMaxValue();

    int getMaxCount();
}
