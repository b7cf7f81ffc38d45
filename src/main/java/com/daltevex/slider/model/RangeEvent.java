package com.daltevex.slider.model;

/**
 * Tells that a range moved from [oldStart, oldEnd] to [start, end]; the origin is the object that
 * asked for the change. To a slider listener, the start is the low value and the end the high one.
 */
public class RangeEvent extends SliderEvent {
    private final Object origin;

    public RangeEvent(Object source, Object origin, double start, double end, double oldStart, double oldEnd) {
        // SliderEvent takes the old values first, so the arguments are reordered here.
        super(source, oldStart, oldEnd, start, end);
        this.origin = origin;
    }
}
