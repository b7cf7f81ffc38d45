package com.daltevex.data.type.series;

/**
 * A series of numbers that knows its smallest and largest value.
 */
public interface NumericalSeries<T extends Number> extends Series<T> {
    /**
     * Together with getMaxValue, this gives the range of the values, not of the indexes.
     */
    T getMinValue();

    T getMaxValue();
}
