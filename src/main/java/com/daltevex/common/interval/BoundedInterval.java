package com.daltevex.common.interval;

/**
 * An interval that lies within a minimum and a maximum, with an extent between a minimum and a
 * maximum extent.
 */
public interface BoundedInterval extends Interval {
    double getMinimum();

    double getMaximum();

    double getMinimumExtent();

    double getMaximumExtent();

    void addBoundedIntervalListener(BoundedIntervalListener listener);

    void removeBoundedIntervalListener(BoundedIntervalListener listener);
}
