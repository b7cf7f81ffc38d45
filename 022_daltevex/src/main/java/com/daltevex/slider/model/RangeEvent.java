package com.daltevex.slider.model;

import java.util.EventObject;

/**
 * Tells that a range moved from [oldStart, oldEnd] to [start, end]; the origin is the object that
 * asked for the change.
 */
public class RangeEvent extends EventObject {
    private final Object origin;
    private final double start;
    private final double end;
    private final double oldStart;
    private final double oldEnd;

    public RangeEvent(Object source, Object origin, double start, double end, double oldStart, double oldEnd) {
        super(source);
        this.origin = origin;
        this.start = start;
        this.end = end;
        this.oldStart = oldStart;
        this.oldEnd = oldEnd;
    }
}
