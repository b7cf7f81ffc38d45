package com.daltevex.molap.series;

/**
 * A series whose keys also stand at points in time.
 */
public interface TimeSeries<K, V> extends Series<K, V> {

    enum TimeMode {
        Absolute, Relative, Sequential
    }

    long getAbsoluteTime(K key);

    long getRelativeTime(K key);

    long getSequantialTime(K key);

    /**
     * AbstractTimeSeries answers this with one of the three methods above, chosen by mode.
     */
    long getTime(TimeMode mode, K key);

    long getMinTime();

    long getMaxTime();
}
