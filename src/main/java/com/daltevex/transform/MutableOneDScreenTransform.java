package com.daltevex.transform;

/**
 * A {@link MutableOneDScreenTransform} is an one-dimensional mapping between
 * screen coordinates and model coordinates.
 *
 */
public interface MutableOneDScreenTransform extends OneDScreenTransform {

    /**
     * Sets this transform's new screen size.
     * @param size the new screen size
     */
    void setScreenSize(int size);

    /**
     * Sets the screen margins.
     * @param margins the new screen margins
     */
    void setScreenMargins(int margins);
}
