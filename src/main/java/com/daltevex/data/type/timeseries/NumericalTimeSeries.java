package com.daltevex.data.type.timeseries;

/**
 * A time series of numbers, which knows its smallest and largest value.
 */
public interface NumericalTimeSeries<T extends Number> extends TimeSeries<T> {

    /**
     * Extremes of the values. The time range comes from getMinTime and getMaxTime.
     */
    T getMinValue();

    T getMaxValue();
}
