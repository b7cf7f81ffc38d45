/*
 * Setters for an interval's start, end, extent, or start and extent together.
 */
package com.daltevex.interval;

public interface MutableInterval extends Interval {

    public void setStart(double start);

    public void setEnd(double end);

    public void setExtent(double extent);

    public void setValue(double value, double extent);

}
