/*
 * Converts between pixel indices along one screen axis and world coordinates, with options to
 * mirror the axis, apply a zoom strategy and notify LensListeners of changes.
 */
package com.daltevex.soom.lens.model;

import com.daltevex.soom.lens.zoom.ZoomStrategy;

public interface CoordinateAxisModel {
    public void setScreenSize(final int screenSize);

    public void setReversed(boolean reversed);

    public void setFlipped(boolean flipped);

    public void setZoomStrategy(ZoomStrategy zoomFunction);

    public double indexToWorld(int i);

    public int worldToIndex(double worldValue);

    public double worldToNormalized(double worldValue);

    public void addListener(final LensListener l);
}
