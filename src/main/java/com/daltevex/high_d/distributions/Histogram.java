package com.daltevex.high_d.distributions;

/**
 * The rows of one axis counted in bins of its value range.
 */
public interface Histogram<Row> {

    /**
     * Bins are indexed from 0 up to this count minus one, and both the density and the row lookups
     * take that index.
     */
    int getNumberOfBins();

    double getBinStartValue(int bin);

    double getBinEndValue(int bin);

    double getMinValue();

    double getMaxValue();

    /**
     * @return the number of rows in the bin that the filter leaves
     */
    int getActiveDensity(int bin);

    /**
     * @return the largest number of rows in a bin
     */
    int getMaxDensity();

    /**
     * @return the index-th row of the bin that the filter leaves
     */
    Row getActiveRowAtBin(int bin, int index);
}
