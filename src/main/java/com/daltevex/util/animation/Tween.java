/*
 * Eases a number between two values along a cosine curve over a span of wall-clock milliseconds
 * starting at construction; only getValue reads the clock and sets the finished flag.
 */
package com.daltevex.util.animation;

import java.util.Date;

public final class Tween {
    private Date startTime;
    private double startValue = 0.0D;
    private double endValue = 1.0D;
    private long duration = 2000L;
    private boolean finished = false;

    public Tween(double from, double to, long millis) {
        this.startValue = from;
        this.endValue = to;
        this.duration = millis;
        this.finished = false;
        this.startTime = new Date();
    }

    public final double getValue() {
        Date endTime = new Date();
        // isFinished stays false until a getValue call lands after the duration.
        if(endTime.getTime() > this.startTime.getTime() + this.duration) {
            this.finished = true;
            return this.endValue;
        } else {
            double progress = (double)(endTime.getTime() - this.startTime.getTime()) / (double)this.duration;
            // cosine ease-in/ease-out
            double eased = (2.0D - (Math.cos(3.141592653589793D * progress) + 1.0D)) / 2.0D;
            // Example: 10 to 20 over 2000 ms, read at 1000 ms, gives progress 0.5, eased 0.5 and
            // result 15.
            return this.startValue + eased * (this.endValue - this.startValue);
        }
    }

    public final boolean isFinished() {
        return this.finished;
    }
}
