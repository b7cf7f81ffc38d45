package com.daltevex.transform.twod;

/**
 * A two-dimensional screen transform whose screen size can change.
 */
public interface MutableTwoDScreenTransform extends TwoDScreenTransform {
    void setScreenSize(int width, int height);

    /**
     * Passes the width and height of the dimension on; a null size throws NullPointerException.
     */
    default void setScreenSize(java.awt.Dimension size) {
        setScreenSize(size.width, size.height);
    }

    /**
     * When set, both axes use the same number of pixels per world unit.
     */
    void setMaintainAspectRatio(boolean maintainAspectRatio);
}
