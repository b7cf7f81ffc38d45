/*
 * Holds the low and high values of a range slider before and after one move. The constructor takes
 * the old pair before the new pair. RangeEvent passes its start and end as the new low and high.
 */
package com.daltevex.slider.model;

import java.util.EventObject;

/**
 * The low and high values of a range slider before and after a move.
 */
public class SliderEvent extends EventObject {
    private final double oldLow;
    private final double oldHigh;
    private final double newLow;
    private final double newHigh;

    public SliderEvent(Object source, double oldLow, double oldHigh, double newLow, double newHigh) {
        super(source);
        this.oldLow = oldLow;
        this.oldHigh = oldHigh;
        this.newLow = newLow;
        this.newHigh = newHigh;
    }

    public double getOldLow() {
        return oldLow;
    }

    public double getOldHigh() {
        return oldHigh;
    }

    public double getNewLow() {
        return newLow;
    }

    public double getNewHigh() {
        return newHigh;
    }
}
