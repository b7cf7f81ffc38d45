/*
 * Provides a self-contained axis model that stores the screen size and world bounds directly,
 * fixes the viewport at 0..1 and caches the world range. screenToWorld and worldToScreen run the
 * whole chain inline. The step-wise methods apply the same logic through the constant viewport
 * getters. Setters for screen size and world bounds fire only on a real change, while the flag and
 * zoom setters fire on every call. Listeners, strong or weak, are notified in registration order.
 * copy yields a model with the same state and no listeners.
 */
package com.daltevex.soom.lens.coordinate;

import com.daltevex.soom.lens.zoom.ZoomStrategy;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Optimized implementation of CoordinateAxisModel
 */
public class OptimizedCoordinateAxisModel implements CoordinateAxisModel {

    private ZoomStrategy zoomStrategy = null;
    private boolean invertDeviceCoordinates = false;
    private boolean invertWorldCoordinates = false;

    private int screenSize;
    private double worldMin;
    private double worldMax;
    /**
     * Cached worldMax - worldMin; each setter that changes a bound recomputes it, and every
     * conversion reads it directly.
     */
    private double worldRange;

    private final List<CoordinateAxisListener> coordinateAxisListeners = new CopyOnWriteArrayList<CoordinateAxisListener>();


    /**
     * Leaves screen size, both bounds and the range at 0 until another constructor assigns them.
     */
    private OptimizedCoordinateAxisModel() {
    }

    /**
     * Takes the range as given rather than deriving it, so copy keeps the source's cached value
     * exactly.
     */
    private OptimizedCoordinateAxisModel(int screenSize, double worldMin, double worldMax, double worldRange, ZoomStrategy zoomStrategy, boolean invertDeviceCoordinates, boolean invertWorldCoordinates) {
        this();
        this.screenSize = screenSize;
        this.worldMin = worldMin;
        this.worldMax = worldMax;
        this.worldRange = worldRange;
        this.zoomStrategy = zoomStrategy;
        this.invertDeviceCoordinates = invertDeviceCoordinates;
        this.invertWorldCoordinates = invertWorldCoordinates;
    }

    /**
     * The bounds may come in either order: min greater than max gives a negative range, which
     * reverses the mapping.
     */
    public OptimizedCoordinateAxisModel(int screenSize, double worldMin, double worldMax) {
        this();

        this.screenSize = screenSize;
        this.worldMax = worldMax;
        this.worldMin = worldMin;
        this.worldRange = worldMax - worldMin;
    }

    /**
     * Screen size starts at 0, so the screen conversions use a divisor of -1 until setScreenSize
     * supplies a real size.
     */
    public OptimizedCoordinateAxisModel(double worldMin, double worldMax) {
        this(0, worldMin, worldMax);
    }

    public void setDeviceCoordinatesInverted(boolean invertDeviceCoordinates) {
        this.invertDeviceCoordinates = invertDeviceCoordinates;
        fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.Screen));
    }

    public void setWorldCoordinatesInverted(boolean invertWorldCoordinates) {
        this.invertWorldCoordinates = invertWorldCoordinates;
        fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.World));
    }

    public boolean getDeviceCoordinatesInverted() {
        return invertDeviceCoordinates;
    }

    public boolean getWorldCoordinatesInverted() {
        return invertWorldCoordinates;
    }

    public void setZoomStrategy(ZoomStrategy zoomStrategy) {
        this.zoomStrategy = zoomStrategy;
        fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.Zoom));
    }

    public ZoomStrategy getZoomStrategy() {
        return zoomStrategy;
    }

    public int getScreenSize() {
        return screenSize;
    }

    public double getWorldMin() {
        return worldMin;
    }

    public double getWorldMax() {
        return worldMax;
    }

    public double getWorldRange() {
        return worldRange;
    }

    /**
     * The equality check means that setting the same size again fires no Screen event.
     */
    public void setScreenSize(final int size) {
        if (screenSize != size) {
            this.screenSize = size;
            fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.Screen));
        }
    }

    public void setWorld(final double worldMinX, final double worldMaxX) {

        // Checks both bounds first, so that one World event covers a change to either or both
        // bounds.
        if ((worldMax != worldMaxX) || (worldMin != worldMinX)) {
            this.worldMin = worldMinX;
            this.worldMax = worldMaxX;
            this.worldRange = worldMax - worldMin;
            fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.World));
        }
    }

    public void setWorldMax(final double worldMaxX) {
        if (worldMax != worldMaxX) {
            this.worldMax = worldMaxX;
            this.worldRange = worldMax - worldMin;
            fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.World));
        }
    }

    /**
     * As in setWorldMax, the range is rebuilt with the other stored bound. Setting min and then
     * max therefore fires two World events, and the first shows an intermediate range.
     */
    public void setWorldMin(final double worldMinX) {
        if (worldMin != worldMinX) {
            this.worldMin = worldMinX;
            this.worldRange = worldMax - worldMin;
            fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.World));
        }
    }

    /**
     * Converts a screen coordinate to a world coordinate
     *
     * @param x the screen coordinate
     * @return the world coordinate
     */
    final public double screenToWorld(final int x) {
        // Matches screenToViewport, viewportToNormalized and normalizedToWorld with the identity
        // viewport. Example: screen size 101, device inversion only and world 0..10; x 20 gives
        // 0.2, flipped to 0.8, then 8.0.
        double xConverted = (double) x / (screenSize - 1);
        if (invertDeviceCoordinates) {
            xConverted = 1 - xConverted;
        }

        // Both inversions are plain 1 - v flips, so when both are set they cancel before the zoom
        // sees the value.
        if (invertWorldCoordinates) {
            xConverted = 1 - xConverted;
        }

        if (zoomStrategy != null) {
            xConverted = zoomStrategy.zoomedToNormalized(xConverted);
        }
        xConverted = xConverted * worldRange + worldMin;

        return xConverted;
    }

    /**
     * Converts a world coordinate to a screen coordinate
     *
     * @param x the world coordinate
     * @return the screen coordinate
     */
    final public int worldToScreen(final double x) {
        // Mirrors screenToWorld: zoom first, then the world flip, then the device flip. A value
        // outside the world bounds gives a fraction outside 0..1 and a pixel off screen.
        double xConverted = (x - worldMin) / worldRange;

        if (zoomStrategy != null) {
            xConverted = zoomStrategy.normalizedToZoomed(xConverted);
        }

        if (invertWorldCoordinates) {
            xConverted = 1 - xConverted;
        }
        if (invertDeviceCoordinates) {
            xConverted = 1 - xConverted;
        }

        // Truncates toward zero: world 9.99 with bounds 0..10 and screen size 101 gives 99.9, so
        // pixel 99.
        return (int) (xConverted * (screenSize - 1));
    }

    final public double worldToNormalized(final double x) {
        return (x - worldMin) / worldRange;
    }

    final public double normalizedToWorld(final double x) {
        return x * worldRange + worldMin;
    }

    final public int normalizedToScreen(double xNormalized) {
        final double xViewport = normalizedToViewport(xNormalized);
        return viewportToScreen(xViewport);
    }

    /**
     * The viewport is fixed at 0..1, so each attempt to change it throws
     * UnsupportedOperationException.
     */
    public void setViewport(final double viewportMinX, final double viewportMaxX) {
        throw new UnsupportedOperationException();
    }

    public void setViewportMax(double viewportMaxX) {
        throw new UnsupportedOperationException();
    }

    public void setViewportMin(double viewportMinX) {
        throw new UnsupportedOperationException();
    }

    public double getViewportRange() {
        return 1;
    }

    public double getViewportMin() {
        return 0;
    }

    public double getViewportMax() {
        return 1;
    }

    public double normalizedToViewport(double x_normalized) {
        // With the fixed viewport this is (x - 0) / 1, which leaves the value unchanged before the
        // zoom.
        x_normalized = (x_normalized - getViewportMin()) / getViewportRange();

        final double x_zoomed;
        if (zoomStrategy != null) {
            x_zoomed = zoomStrategy.normalizedToZoomed(x_normalized);
        } else {
            x_zoomed = x_normalized;
        }

        double result;

        if (invertWorldCoordinates) {
            result = 1 - x_zoomed;
        } else {
            result = x_zoomed;
        }
        return result;
    }

    public double viewportToNormalized(double viewport) {
        if (invertWorldCoordinates) {
            viewport = 1 - viewport;
        }

        if (zoomStrategy != null) {
            viewport = zoomStrategy.zoomedToNormalized(viewport);
        }

        return viewport * getViewportRange() + getViewportMin();
    }

    public int viewportToScreen(double x_viewport) {
        if (invertDeviceCoordinates) {
            x_viewport = 1 - x_viewport;
        }

        return (int) (x_viewport * (getScreenSize() - 1));
    }

    public double screenToViewport(final int x_screen) {
        double x_viewport = (double) x_screen / (getScreenSize() - 1);

        if (invertDeviceCoordinates) {
            x_viewport = 1 - x_viewport;
        }
        return x_viewport;
    }

    public void addCoordinateListener(final CoordinateAxisListener listener) {
        coordinateAxisListeners.add(listener);
    }

    public void addWeakCoordinateListener(final CoordinateAxisListener listener) {
        coordinateAxisListeners.add(new WeakCoordinateAxisListener(listener));
    }

    /**
     * Removes the first equal strong entry and each weak wrapper pointing at the listener; the
     * loop walks a snapshot, so removing inside it is allowed.
     */
    public void removeCoordinateListener(final CoordinateAxisListener listener) {
        coordinateAxisListeners.remove(listener);
        for (CoordinateAxisListener l : coordinateAxisListeners) {
            if (l instanceof WeakCoordinateAxisListener && ((WeakCoordinateAxisListener) l).l_ref.get() == listener) {
                coordinateAxisListeners.remove(l);
            }
        }
    }

    /**
     * Package-private; listeners run synchronously on the caller's thread, and an exception thrown
     * by one skips the rest.
     */
    void fireRangeChanged(final CoordinateAxisEvent event) {
        for (CoordinateAxisListener coordinateAxisListener : coordinateAxisListeners) {
            coordinateAxisListener.rangeChanged(event);
        }
    }


    /**
     * When the target has been collected, the next event makes this wrapper unregister itself
     * instead of forwarding.
     */
    private class WeakCoordinateAxisListener implements CoordinateAxisListener {

        private final WeakReference<CoordinateAxisListener> l_ref;

        public WeakCoordinateAxisListener(final CoordinateAxisListener listener) {
            l_ref = new WeakReference<CoordinateAxisListener>(listener);
        }

        public void rangeChanged(final CoordinateAxisEvent event) {
            CoordinateAxisListener l = l_ref.get();

            if (l != null) {
                l.rangeChanged(event);
            } else {
                // target has been gc, self-destruct
                removeCoordinateListener(this);
            }
        }
    }

    /**
     * The new model shares the same ZoomStrategy object and starts with an empty listener list, so
     * changes to the copy are not reported to the original's listeners.
     */
    public OptimizedCoordinateAxisModel copy() {

        return new OptimizedCoordinateAxisModel(screenSize, worldMin, worldMax, worldRange,
                getZoomStrategy(),
                getDeviceCoordinatesInverted(),
                getWorldCoordinatesInverted());
    }

    /**
     * The inversion flags and zoom strategy are not included in the string.
     */
    public String toString() {
        return getClass().getName() + " [screenSize=" + getScreenSize() + ", worldMin=" + getWorldMin() + ", worldMax=" + getWorldMax() + "]";
    }
}
