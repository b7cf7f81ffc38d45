/*
 * Contract for a view's axis bounds: read the current and initial x range, change either axis, and
 * register listeners that receive a BoundsEvent on each change.
 */
package com.daltevex.application.info.scope.v3.viewport;

import java.io.Serializable;

public interface ViewBounds extends Serializable {
    public double getXMin();

    public double getXMax();

    public double getYMin();

    public double getYMax();

    public void setXRange(double min, double max);

    public void setYRange(double min, double max);

    public double getInitialXMin();

    public double getInitialXMax();

    public void addListener(BoundsListener boundsListener);

    public void removeListener(BoundsListener boundsListener);
}
