/*
 * Animates a bounded range model toward a target span [toRangeMin, toRangeMax]. Each tick moves
 * the model's start and end a fraction of the way, and end snaps them to the target exactly.
 */
package com.daltevex.timing;

import com.daltevex.util.range.MBoundedRangeModel;

import org.jdesktop.animation.timing.TimingTarget;

public class BoundedRangeTimingTarget implements TimingTarget {

    private MBoundedRangeModel from;
    private double toRangeMin;
    private double toRangeMax;

    public BoundedRangeTimingTarget(MBoundedRangeModel from, double toRangeMin, double toRangeMax) {
        this.from = from;
        this.toRangeMin = toRangeMin;
        this.toRangeMax = toRangeMax;
    }

    /**
     * Interpolation starts from the model's present bounds, not from those at begin, so each tick
     * closes fraction v of the remaining gap. For example, value 0, extent 10, target 20..40 and v
     * 0.5 give setValue(this, 10, 15).
     */
    public void timingEvent(float v) {
        if (from.getValue() != toRangeMin || from.getValue() + from.getExtent() != toRangeMax) {
            double min = inter(from.getValue(), toRangeMin, v);
            double max = inter(from.getValue() + from.getExtent(), toRangeMax, v);
            setWorld(min, max);
        }
    }

    private static double inter(double f, double t, double v) {
        return f + (t - f) * v;
    }

    public void begin() {
        if (from.getValue() == toRangeMin && from.getValue() + from.getExtent() != toRangeMax) {
            
        }
    }

    /**
     * Puts the model exactly on the target whatever the last tick's fraction was.
     */
    public void end() {
        setWorld(toRangeMin, toRangeMax);
    }

    public void repeat() {
    }

    /**
     * Converts the end point back into an extent and names this target as the change source.
     */
    private void setWorld(double min, double max) {
        from.setValue(this, min, max - min);
    }
}
