package com.daltevex.common.interval;

/**
 * Tells that the bounds (minimum, maximum, extents) of a bounded interval changed.
 */
public class BoundedIntervalEvent {
    private final BoundedInterval source;

    /**
     * Carries only the source; listeners read the new bounds from it.
     */
    public BoundedIntervalEvent(BoundedInterval source) {
        this.source = source;
    }

    public BoundedInterval getSource() {
        return source;
    }
}
