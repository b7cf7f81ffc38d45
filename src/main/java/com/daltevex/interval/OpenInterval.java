package com.daltevex.interval;

public class OpenInterval extends ClosedInterval {

    public OpenInterval(double start, double extent) {
        super(start, extent);
    }

    /**
     * Uses exclusive comparisons, unlike ClosedInterval, so endpoints are not treated as
     * contained.
     */
    public boolean contains(double value) {
        return getStart() < value && getEnd() > value;
    }

}
