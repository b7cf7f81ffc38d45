/*
 * Routes getTime to the absolute, relative or sequential accessor by mode, leaving storage and
 * time bounds to subclasses.
 */
package com.daltevex.molap.series;

public abstract class AbstractTimeSeries<K, V> implements TimeSeries<K, V> {

    @Override
    public long getTime(TimeMode mode, K key) {
        switch (mode) {
            case Relative:
                return getRelativeTime(key);
            case Sequential:
                return getSequantialTime(key);
            // Absolute arrives here.
            default:
                return getAbsoluteTime(key);
        }
    }

    public abstract V get(K key);

    public abstract int size();

    public abstract Iterable<K> keys();

    public abstract long getMinTime();

    public abstract long getMaxTime();
}
