/*
 * Read-only view of a range of doubles. It answers containment, overlap, inversion and degeneracy
 * queries, exposes the start and the end as writable properties, and registers change listeners.
 */
package com.daltevex.common.interval;

import com.daltevex.common.properties.MutableProperty;

/**
 * A range of doubles given by start, end and extent (end - start).
 */
public interface Interval {
    double getStart();

    double getEnd();

    double getExtent();

    boolean contains(double value);

    boolean containsStartEnd(double start, double end);

    boolean containsInterval(Interval interval);

    boolean overlaps(double start, double end);

    boolean overlapsInterval(Interval interval);

    boolean isInverted();

    boolean isDegenerate();

    MutableProperty<Double> getStartProperty();

    MutableProperty<Double> getEndProperty();

    void addIntervalListener(IntervalListener listener);

    void removeIntervalListener(IntervalListener listener);
}
