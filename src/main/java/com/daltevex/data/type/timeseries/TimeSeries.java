package com.daltevex.data.type.timeseries;

/**
 * Values at points in time (milliseconds), in the order they were added.
 */
public interface TimeSeries<T> {

    Class<? extends T> getType();

    int getItemCount();

    /**
     * index runs from 0 to getItemCount() - 1 and pairs with getValue at the same index.
     */
    long getTime(int index);

    T getValue(int index);

    long getMinTime();

    long getMaxTime();

    void addValue(Long time, T value);
}
