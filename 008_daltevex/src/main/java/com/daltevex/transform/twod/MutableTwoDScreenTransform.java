package com.daltevex.transform.twod;

/**
 * A two-dimensional screen transform whose screen size can change.
 */
public interface MutableTwoDScreenTransform extends TwoDScreenTransform {
    void setScreenSize(int width, int height);

    /**
     * When set, both axes use the same number of pixels per world unit.
     */
    void setMaintainAspectRatio(boolean maintainAspectRatio);
}
