package com.daltevex.util.interpolation;

/**
 * Model for an interpolator that smoothly interpolates between two points.
 */
public abstract class InterpolatorModel extends Thread {

    /**
     * Eased value between the two endpoints at the current time.
     */
    public abstract double getSmoothValue();

    public abstract double getLinearValue();

    /**
     * Asks the running thread to stop after its current step.
     */
    public abstract void cancel();

    /**
     * Adds an InterpolatorListener
     */
    public abstract void addInterpolatorListener(InterpolatorListener listener);

    /**
     * Removes an InterpolatorListener
     */
    public abstract void removeInterpolatorListener(InterpolatorListener listener);

}
