/*
 * A read-only view of a one-dimensional range of doubles with start, end and extent, plus
 * registration of change listeners, held strongly or weakly.
 */
package com.daltevex.interval;

public interface Interval {

    public double getStart();

    public double getEnd();

    public double getExtent();

    public boolean contains(double value);

    public boolean overlaps(Interval interval);

    public boolean isDegenerate();

    /**
     * An interval whose end lies before its start.
     */
    public default boolean isInverted() {
        // The comparison is strict, so an interval with equal start and end is not inverted.
        return getEnd() < getStart();
    }

    public void addIntervalListener(IntervalListener listener);

    public void addWeakIntervalListener(IntervalListener listener);

    public void removeIntervalListener(IntervalListener listener);

    public void removeIntervalListeners();
}
