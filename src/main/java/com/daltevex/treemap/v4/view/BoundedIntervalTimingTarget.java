/*
 * Animates one mutable interval toward a fixed target range, as a timing target driven by an
 * Animator. Each timing event moves both ends of the interval by the fraction v of their remaining
 * distance, and the end callback snaps the interval exactly onto the target.
 */
package com.daltevex.treemap.v4.view;

import com.daltevex.interval.MutableBoundedInterval;

import org.jdesktop.core.animation.timing.Animator;
import org.jdesktop.core.animation.timing.TimingTarget;

public class BoundedIntervalTimingTarget implements TimingTarget {

    private MutableBoundedInterval from;

    private double toRangeMin;

    private double toRangeMax;

    public BoundedIntervalTimingTarget(MutableBoundedInterval from, double toRangeMin, double toRangeMax) {
        this.from = from;
        this.toRangeMin = toRangeMin;
        this.toRangeMax = toRangeMax;
    }

    @Override
    public void timingEvent(Animator source, double v) {
        // nothing to do when the interval already matches the target range
        if (from.getStart() == toRangeMin && from.getStart() + from.getExtent() == toRangeMax) {
            return;
        }

        // The start is read back from the interval, which earlier events have already moved, so
        // each step covers fraction v of what remains; e.g. start 0, target 10 and v 0.5 give 5.
        double min = inter(from.getStart(), toRangeMin, v);
        double max = inter(from.getStart() + from.getExtent(), toRangeMax, v);

        setWorld(min, max);
    }

    private static double inter(double f, double t, double v) {
        // Linear interpolation: v 0 yields f and v 1 yields t.
        return f + (t - f) * v;
    }

    @Override
    public void begin(Animator source) {
        if (from.getStart() == toRangeMin && from.getStart() + from.getExtent() != toRangeMax) {
        }
    }

    @Override
    public void end(Animator source) {
        // Snapping here removes any gap left by the last interpolated step.
        setWorld(toRangeMin, toRangeMax);
    }

    @Override
    public void repeat(Animator source) {
    }

    @Override
    public void reverse(Animator source) {
    }

    private void setWorld(double min, double max) {
        // Converts the end points into the start-and-extent form the interval stores; min 2 and
        // max 8 become start 2 and extent 6.
        from.setValue(min, max - min);
    }

}
