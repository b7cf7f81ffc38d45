/*
 * Adds setters for the bounds and extent limits to a bounded, mutable interval.
 */
package com.daltevex.interval;

public interface MutableBoundedInterval extends BoundedInterval, MutableInterval {

    public void setMinimum(double minimum);

    public void setMaximum(double maximum);

    public void setMinimumExtent(double minimumExtent);

    public void setMaximumExtent(double maximumExtent);


    public void setMinMax(double minimum, double maximum);

    public void setMinMax(double minimum, double maximum, double minimumExtent, double maximumExtent);

    /**
     * Makes the interval cover all values from the minimum to the maximum.
     */
    public default void reset() {
        // With minimum 10 and maximum 30 this calls setValue(10, 20), so the interval spans 10 to
        // 30.
        setValue(getMinimum(), getMaximum() - getMinimum());
    }
}
