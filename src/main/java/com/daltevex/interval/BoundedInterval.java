package com.daltevex.interval;

/**
 * The BoundedInterval is used to provide a bounded interval and minimum/maximum extent.
 */
public interface BoundedInterval extends Interval {

    /**
     * Outer bounds the interval may move within.
     */
    public double getMinimum();

    public double getMaximum();

    /**
     * Allowed range for the interval's extent.
     */
    public double getMinimumExtent();

    public double getMaximumExtent();


    public void addBoundedIntervalListener(BoundedIntervalListener listener);

    public void addWeakBoundedIntervalListener(BoundedIntervalListener listener);

    public void removeBoundedIntervalListener(BoundedIntervalListener listener);

    public void removeBoundedIntervalListeners();

    /**
     * @return whether the interval spans its whole bounds, so that it leaves out no value
     */
    public default boolean isFullRange() {
        return Math.min(getStart(), getEnd()) <= getMinimum() && Math.max(getStart(), getEnd()) >= getMaximum();
    }
}
