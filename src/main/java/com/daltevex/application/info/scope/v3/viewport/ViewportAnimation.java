/*
 * Eases a viewport from one set of bounds to another over a fixed time, using a cosine curve so
 * motion starts and ends slowly. The clock starts on the first animate call rather than at
 * construction. Each later call writes the bounds for the current wall-clock time into the given
 * viewport.
 */
package com.daltevex.application.info.scope.v3.viewport;

import java.util.Date;

public final class ViewportAnimation {

    private long duration;
    private boolean started;
    private double fromXMin;
    private double fromXMax;
    private double fromYMin;
    private double fromYMax;

    private double toXMin;
    private double toXMax;
    private double toYMin;
    private double toYMax;
    private Date startTime;

    public ViewportAnimation(final double fromXMin, final double fromXMax, final double fromYMin, final double fromYMax,
                             final double toXMin, final double toXMax, final double toYMin, final double toYMax,
                             final long duration) {
        this.fromXMin = fromXMin;
        this.fromXMax = fromXMax;
        this.fromYMin = fromYMin;
        this.fromYMax = fromYMax;
        this.toXMin = toXMin;
        this.toXMax = toXMax;
        this.toYMin = toYMin;
        this.toYMax = toYMax;
        // The animation lasts for the given duration in ms.
        this.duration = duration;
        this.started = false;
    }

    /**
     * The weight (1-cos(pi*t/duration))/2 rises from 0 to 1. At a quarter of the time it is about
     * 0.15, so a move from 0 to 10 gives about 1.46.
     */
    private double interpolate(final double a, final double b, final Date currentTime) {
        double t = currentTime.getTime()-startTime.getTime();

        return a+(2.0-(1.0+Math.cos((t/duration)*Math.PI)))/2.0*(b-a);
    }

    /**
     * Returns true while the animation runs. Once the duration has passed it snaps to the target
     * bounds and returns false, so callers can repeat until false.
     */
    public final boolean animate(final Viewport viewport) {
        if (!started) {
            started = true;
            startTime = new Date();
        }

        Date currentTime = new Date();

        if (currentTime.getTime() > startTime.getTime()+duration) {
            viewport.setXMin(toXMin);
            viewport.setXMax(toXMax);
            viewport.setYMin(toYMin);
            viewport.setYMax(toYMax);
            return false;
        }

        viewport.setXMin(interpolate(fromXMin, toXMin, currentTime));
        viewport.setXMax(interpolate(fromXMax, toXMax, currentTime));
        viewport.setYMin(interpolate(fromYMin, toYMin, currentTime));
        viewport.setYMax(interpolate(fromYMax, toYMax, currentTime));

        return true;
    }
}
