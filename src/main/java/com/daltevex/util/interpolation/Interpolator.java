/*
 * Computes a value moving from a start to an end value over a fixed duration, timed by the wall
 * clock from construction. Each getter reads the current time, so the result depends on when it is
 * called, not on how often. Once the duration has passed, the getters return the end value and set
 * finished.
 */
package com.daltevex.util.interpolation;

import java.util.Date;

/**
 * A value interpolator.
 */
public final class Interpolator {

    /** Constructs an interpolator
     * @param sourceValue  value of the source
     * @param targetValue value of the target
     * @param duration duration of the interpolation
     */
    public Interpolator(double sourceValue, double targetValue, long duration) {
        this.startValue = sourceValue;
        this.endValue = targetValue;
        this.duration = duration;

        finished = false;
        startTime = new Date();
    }

    /** Returns the value
     */
    public double getLinearValue() {
        Date currentTime = new Date();
        // The comparison is strictly greater, so at exactly start plus duration the else branch
        // yields fraction 1 and the end value, but finished stays false until a later call.
        if (currentTime.getTime() > startTime.getTime() + duration) {
            finished = true;
            return endValue;
        } else {
            // Example: start 0, end 10, duration 1000 ms, 250 ms elapsed gives fraction 0.25 and
            // the value 2.5.
            double fraction = (double) (currentTime.getTime() - startTime.getTime()) / duration;
            return startValue + fraction * (endValue - startValue);
        }
    }

    /** Returns the value
     */
    public double getSmoothValue() {
        Date currentTime = new Date();
        if (currentTime.getTime() > startTime.getTime() + duration) {
            finished = true;
            return endValue;
        } else {
            double fraction = (double) (currentTime.getTime() - startTime.getTime()) / duration;
            // The factor equals (1 - cos(fraction·π))/2, easing from 0 to 1 with zero slope at
            // both ends; at fraction 0.25 it is about 0.146, so 0 to 10 gives about 1.46, and at
            // 0.5 exactly 5.
            return startValue + (2 - (Math.cos(fraction * Math.PI) + 1)) / 2 * (endValue - startValue);
        }
    }

    /**
     * Only the getters set this, so it stays false until a value is read after the duration has
     * elapsed.
     */
    public boolean finished() {
        return finished;
    }

    private Date startTime;
    private double startValue;
    private double endValue;
    private long duration;

    private boolean finished = false;
}
