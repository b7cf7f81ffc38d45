/*
 * Bounded interval whose bounds and extent limits can be written; setMinMax sets both bounds
 * together.
 */
package com.daltevex.common.interval;

public interface MutableBoundedInterval extends BoundedInterval, MutableInterval {
    void setMinimum(double minimum);

    void setMaximum(double maximum);

    void setMinimumExtent(double minimumExtent);

    void setMaximumExtent(double maximumExtent);

    void setMinMax(double minimum, double maximum);
}
