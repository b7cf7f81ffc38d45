package com.daltevex.transform;

import com.daltevex.common.interval.Interval;

/**
 * An one-dimensional mapping between screen (local) and model (global) coordinates.
 *
 */
public interface OneDScreenTransform {

    /**
     * Maps local coordinates to global coordinates including non-affine transformations
     *
     * @param local local coordinate
     * @return global coordinate
     */
    double screenToWorld(int local);

    /**
     * Maps global coordinates to local coordinates including non-affine transformations
     *
     * @param global global coordinates
     * @return local coordinate
     */
    int worldToScreen(double global);

    /**
     * Maps global coordinates to Java2D coordinates including non-affine transformations and return
     * a double-precision local coordinate.
     *
     * @param global global coordinate
     * @return local coordinate
     */
    double worldToScreenPrecise(double global);

    /**
     * Returns global range of the function.
     *
     * @return global range
     */
    Interval getWorldInterval();

    /**
     * Returns local range of the function.
     *
     * @return local range
     */
    int getScreenSize();

    /**
     * Returns whether this transformation is a affine transformation from local to global coordinates.
     *
     * @return <code>true</code> iff the transformation is an affine transformation
     */
    boolean isAffine();

    /**
     * Returns the minimal global coordinate.
     *
     * @return the minimal global coordinate
     */
    double getWorldMin();

    /**
     * Returns the maximal global coordinate.
     *
     * @return the maximal global coordinate
     */
    double getWorldMax();

    /**
     * Returns the extent of the global coordinates.
     *
     * @return the extent of the global coordinates
     */
    double getWorldRange();

    /**
     * Returns whether the global coordinates are inverted.
     *
     * <p>Most charts arrange global coordinates from bottom to top or from left to right.
     * The coordinates are <em>inverted</em> if top contains the lowest global values
     * and bottom the highest.</p>
     *
     * @return <code>true</code> iff local and global coordinates are inverted
     */
    boolean isWorldCoordinatesInverted();

    /**
     * Adds a listener to the list that is notified each time a change to the
     * screen transform occurs.
     *
     * @param listener the {@link com.daltevex.transform.ScreenTransformListener} to add
     */
    void addScreenTransformListener(ScreenTransformListener listener);

    /**
     * Adds a listener to the list that is notified each time a change to the
     * screen transform occurs. They listener is wrapped in a {@code WeakReference} on
     * the listener in order to avoid listeners being kept around although they were not removed.
     *
     * @param screenTransformListener the {@link com.daltevex.transform.ScreenTransformListener} to add
     */
    void addWeakScreenTransformListener(ScreenTransformListener screenTransformListener);

    /**
     * Removes an {@code listener} from the listener list.
     *
     * @param listener  the {@link com.daltevex.transform.ScreenTransformListener} to remove
     * @see #addScreenTransformListener
     */
    void removeScreenTransformListener(ScreenTransformListener listener);

    /**
     * Removes all registered {@link ScreenTransformListener}
     */
    void removeScreenTransformListeners();
}
