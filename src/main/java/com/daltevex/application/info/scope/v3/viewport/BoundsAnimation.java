/*
 * Moves a viewport from a start rectangle to an end rectangle over a fixed time using cosine
 * easing. Call advance repeatedly: the first call starts the clock, each later call writes the
 * eased edges into the viewport and returns true, and once the duration has passed advance writes
 * the end rectangle and returns false.
 */
package com.daltevex.application.info.scope.v3.viewport;

import java.util.Date;

public class BoundsAnimation {
    private Date startTime;
    private boolean started;
    private long durationMillis;
    private double startXMin, startXMax, startYMin, startYMax;
    private double endXMin, endXMax, endYMin, endYMax;

    public BoundsAnimation(double startXMin, double startXMax, double startYMin, double startYMax,
                           double endXMin, double endXMax, double endYMin, double endYMax,
                           long durationMillis) {
        this.startXMin = startXMin;
        this.startXMax = startXMax;
        this.startYMin = startYMin;
        this.startYMax = startYMax;
        this.endXMin = endXMin;
        this.endXMax = endXMax;
        this.endYMin = endYMin;
        this.endYMax = endYMax;
        this.durationMillis = durationMillis;
        started = false;
    }

    /**
     * The clock starts on the first advance and not in the constructor, so any delay before the
     * first frame does not shorten the animation.
     */
    public boolean advance(Viewport viewport) {
        if (!started) {
            started = true;
            startTime = new Date();
        }
        Date now = new Date();
        if (now.getTime() > startTime.getTime() + durationMillis) {
            viewport.setXMin(endXMin);
            viewport.setXMax(endXMax);
            viewport.setYMin(endYMin);
            viewport.setYMax(endYMax);
            return false;
        }
        viewport.setXMin(interpolate(startXMin, endXMin, now));
        viewport.setXMax(interpolate(startXMax, endXMax, now));
        viewport.setYMin(interpolate(startYMin, endYMin, now));
        viewport.setYMax(interpolate(startYMax, endYMax, now));
        return true;
    }

    // Cosine ease-in/ease-out between start and end over the animation duration
    private double interpolate(double start, double end, Date now) {
        // With t as elapsed time divided by duration, the factor (1 - cos(t*pi)) / 2 gives 0 at t
        // = 0, 0.5 at t = 0.5 and 1 at t = 1, so movement is slow at both ends; a start of 0 and
        // an end of 100 give 50 halfway through.
        return start + (2. - (Math.cos(((double) (now.getTime() - startTime.getTime()) / durationMillis) *
                Math.PI) + 1.)) / 2 * (end - start);
    }
}
