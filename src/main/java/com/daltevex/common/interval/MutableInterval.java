package com.daltevex.common.interval;

/**
 * An interval whose start, end and extent can be written.
 */
public interface MutableInterval extends Interval {
    void setStart(double start);

    void setEnd(double end);

    void setExtent(double extent);

    /**
     * Takes a start and an extent, not an end; the end is derived from them.
     */
    void setValue(double start, double extent);
}
