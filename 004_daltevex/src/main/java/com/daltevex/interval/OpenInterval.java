package com.daltevex.interval;

public class OpenInterval extends ClosedInterval {

    public OpenInterval(double start, double extent) {
        super(start, extent);
    }

    /**
     * Uses inclusive comparisons, identical to ClosedInterval, so endpoints are treated as
     * contained.
     */
    public boolean contains(double value) {
        return getStart() <= value && getEnd() >= value;
    }

}
