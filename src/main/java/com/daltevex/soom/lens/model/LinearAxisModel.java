/*
 * Maps between pixel indices along an axis and world values in a fixed interval from worldMin to
 * worldMax. Both directions pass through a normalized value in [0,1]. That value can be mirrored
 * for the reversed and flipped settings and bent by an optional ZoomStrategy. Each setter notifies
 * the registered LensListeners. setScreenSize must be called with the axis length in pixels before
 * any mapping, because the size starts at 0.
 */
package com.daltevex.soom.lens.model;

import com.daltevex.soom.lens.zoom.ZoomStrategy;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LinearAxisModel implements CoordinateAxisModel {
    private ZoomStrategy zoomFunction = null;
    private boolean reversed = false;
    private boolean flipped = false;
    private int screenSize;
    /**
     * worldRange caches worldMax - worldMin; a zero range makes the divisions in worldToIndex and
     * worldToNormalized yield NaN or infinity.
     */
    private double worldMin, worldMax, worldRange;

    /**
     * Copy-on-write, so listeners added during a notification do not disturb the loop in
     * fireChanged.
     */
    private final List listeners = new CopyOnWriteArrayList();

    private LinearAxisModel() {
    }

    private LinearAxisModel(final int screenSize, final double worldMin, final double worldMax) {
        this();

        this.screenSize = 0;
        this.worldMax = worldMax;
        this.worldMin = worldMin;
        worldRange = worldMax - worldMin;
    }

    public LinearAxisModel(final double worldMin, final double worldMax) {
        this(0, worldMin, worldMax);
    }

    @Override
    public final void setReversed(boolean reversed) {
        this.reversed = reversed;

        // Fires on every call, even when the value did not change.
        fireChanged(new LensEvent(this, this, LensEventType.SCREEN_SIZE));
    }

    @Override
    public final void setFlipped(boolean flipped) {
        this.flipped = flipped;

        fireChanged(new LensEvent(this, this, LensEventType.REVERSED));
    }

    @Override
    public void setZoomStrategy(ZoomStrategy zoomFunction) {
        this.zoomFunction = zoomFunction;

        fireChanged(new LensEvent(this, this, LensEventType.ZOOM));
    }

    @Override
    public final void setScreenSize(final int screenSize) {
        // Only an actual change notifies listeners.
        if (this.screenSize != screenSize) {
            this.screenSize = screenSize;

            fireChanged(new LensEvent(this, this, LensEventType.SCREEN_SIZE));
        }
    }

    @Override
    public final double indexToWorld(final int i) {
        // The last index, screenSize - 1, maps to 1, and a screen size of 1 divides by zero.
        // Example: with screenSize 101, index 25 gives 0.25; reversing gives 0.75; with a world of
        // 0 to 100 the result is 75.
        double d = (double)i / (double)(screenSize - 1); // is [0,1]

        // Steps run as reverse, flip, then zoom inverse; worldToIndex runs them in the opposite
        // order, so the two round-trip.
        if (reversed) {
            d = 1 - d;
        }
        // Setting both reversed and flipped cancels out, since 1 - (1 - d) is d.
        if (flipped) {
            d = 1 - d;
        }
        if (zoomFunction != null) {
            d = zoomFunction.inverse(d);
        }

        return d * worldRange + worldMin;
    }

    @Override
    public final int worldToIndex(double worldValue) {
        // Example with a world of 0 to 100 and screenSize 101: the value 75 gives 0.75, reversing
        // gives 0.25, and the index is 25.
        double d = (worldValue - worldMin) / worldRange;
        if (zoomFunction != null) {
            d = zoomFunction.transform(d);
        }
        if (flipped) {
            d = 1 - d;
        }
        if (reversed) {
            d = 1 - d;
        }

        // The int cast truncates toward zero, so 50.9 pixels becomes 50; world values outside the
        // interval give indices outside the screen.
        return (int)(d * (screenSize - 1));
    }

    @Override
    public final double worldToNormalized(double worldValue) {
        // Unlike worldToIndex, this ignores zoom, flip and reversal and is not clamped, so values
        // outside the interval give results below 0 or above 1.
        return (worldValue - worldMin) / worldRange;
    }

    @Override
    public final void addListener(final LensListener l) {
        listeners.add(l);
    }

    private void fireChanged(final LensEvent event) {
        // Listeners are called in registration order, with no arguments.
        for (Iterator it = listeners.iterator(); it.hasNext(); ) {
            LensListener l = (LensListener) it.next();
            l.changed();
        }
    }

    @Override
    public final String toString() {
        return getClass().getName() + " " +
                "[screenSize=" + screenSize +
                ", worldMin=" + worldMin +
                ", worldMax=" + worldMax + "]";
    }
}
