package com.daltevex.util.interpolation;

/** Listener that is notified when the interpolator changes.
 *
 * @see InterpolatorModel
 */
public interface InterpolatorListener {

    /**
     * Called when the interpolator changes.
     */
    public void interpolatorChanged(InterpolatorEvent e);
    
}
