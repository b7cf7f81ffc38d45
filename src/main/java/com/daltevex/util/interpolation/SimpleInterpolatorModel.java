/*
 * A low-priority thread drives an Interpolator, notifying every listener once per interval;
 * listeners read the current value back through getSmoothValue or getLinearValue. The
 * five-argument constructor adds a listener and starts the thread itself, while the four-argument
 * one leaves start to the caller. The loop ends when a value read has marked the interpolator
 * finished, or after cancel.
 */
package com.daltevex.util.interpolation;

import java.util.Vector;

/**
 * A simple interpolator.
 */
public class SimpleInterpolatorModel extends InterpolatorModel {

    public SimpleInterpolatorModel(double fromValue, double toValue, long duration, long interval) {
        this.fromValue = fromValue;
        this.toValue = toValue;
        this.duration = duration;
        this.sleep = interval;

        listeners = new Vector<InterpolatorListener>();

        setPriority(Thread.MIN_PRIORITY);
    }

    public SimpleInterpolatorModel(double fromValue, double toValue, long duration, long interval, InterpolatorListener interpolatorListener) {
        this(fromValue, toValue, duration, interval);
        this.addInterpolatorListener(interpolatorListener);

        // Starting here, after the listener is added, ensures that listener receives the first
        // tick.
        start();
    }

    public void run() {
        // Created at thread start, so the duration counts from here and not from construction.
        interpolator = new Interpolator(fromValue, toValue, duration);

        do {
            try {
                // An interrupt is swallowed and only makes that tick come early.
                sleep(sleep);
            } catch (InterruptedException e) {
            }

            // The loop tests finished after notifying, and only a value getter sets it, so unless
            // a listener reads a value each tick the loop runs until cancel.
            notifyInterpolatorChanged(new InterpolatorEvent(this, this));
        } while (!interpolator.finished() && !stopped);
    }

    public double getSmoothValue() {
        return interpolator.getSmoothValue();
    }

    public double getLinearValue() {
        return interpolator.getLinearValue();
    }

    /**
     * Takes effect at the loop test, after the current sleep and notification complete.
     */
    public void cancel() {
        stopped = true;
    }

    /**
     * Adds an InterpolatorListener
     */
    public void addInterpolatorListener(InterpolatorListener listener) {
        listeners.addElement(listener);
    }

    /**
     * Removes an InterpolatorListener
     */
    public void removeInterpolatorListener(InterpolatorListener listener) {
        listeners.removeElement(listener);
    }

    private void notifyInterpolatorChanged(InterpolatorEvent event) {
        // Listeners run on this thread, in the order they were added.
        for (int i = 0; i < listeners.size(); i++) {
            InterpolatorListener listener = (InterpolatorListener) listeners.
                    elementAt(i);
            listener.interpolatorChanged(event);
        }
    }

    private boolean stopped = false;
    Interpolator interpolator;

    private double fromValue;
    private double toValue;
    private long duration;
    private long sleep;
    private Vector listeners;

}
