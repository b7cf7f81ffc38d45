package com.daltevex.transform;

import java.awt.Dimension;

/**
 * Mutable two-dimensional transform whose screen size can be set.
 */
public interface MutableTwoDScreenTransform extends TwoDScreenTransform {

    /**
     * Sets this transform's screen size.
     * @param size the new screen size
     */
    void setScreenSize(Dimension size);
}
