/*
 * Implements the single-axis coordinate chain on top of bounds that subclasses supply through the
 * abstract getters. A world value is normalized against the world range, then shifted into the
 * viewport and passed through the optional zoom strategy. It is then flipped for world inversion,
 * flipped for device inversion and scaled to pixels, and screenToWorld runs the same steps
 * backwards. Each setter for the inversion flags or the zoom strategy stores the value and then
 * notifies every registered listener through fireRangeChanged, whether or not the value changed.
 */
package com.daltevex.soom.lens.coordinate;

import com.daltevex.soom.lens.zoom.ZoomStrategy;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Abstract implementation of CoordinateAxisModel
 */
public abstract class AbstractCoordinateAxisModel implements CoordinateAxisModel {

    /**
     * Null means no zoom: the normalized value goes on to the inversion step unchanged in both
     * directions.
     */
    private ZoomStrategy zoomStrategy = null;
    private boolean invertDeviceCoordinates = false;
    private boolean invertWorldCoordinates = false;
    /**
     * Copy-on-write, so fireRangeChanged iterates a snapshot and a weak wrapper that removes
     * itself during notification does not disturb the loop.
     */
    private final List<CoordinateAxisListener> coordinateAxisListeners = new CopyOnWriteArrayList<CoordinateAxisListener>();


    protected AbstractCoordinateAxisModel() {}

    public AbstractCoordinateAxisModel(ZoomStrategy zoomStrategy, boolean invertDeviceCoordinates, boolean invertWorldCoordinates) {
        this();
        this.zoomStrategy = zoomStrategy;
        this.invertDeviceCoordinates = invertDeviceCoordinates;
        this.invertWorldCoordinates = invertWorldCoordinates;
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

    public abstract int getScreenSize();

    public abstract double getWorldMin();

    public abstract double getWorldMax();

    public abstract double getWorldRange();

    /**
     * The inverse of worldToScreen: screen to viewport, viewport to normalized (which undoes the
     * zoom), then scale into world units.
     */
    public double screenToWorld(final int x) {
        // With screen size 101, no inversion, no zoom, viewport min 0 and range 1, and world min 0
        // and range 10, x 50 gives viewport 0.5, normalized 0.5 and world 5.0.
        final double x_viewport = screenToViewport(x);
        final double x_normalized = viewportToNormalized(x_viewport);
        return normalizedToWorld(x_normalized);
    }

    /**
     * Converts world coordinates to screen coordinates
     *
     * @param x the world coordinate
     * @return the screen coordinate
     */
    public int worldToScreen(final double x) {
        // The screen step truncates, so a round trip is exact only on pixel boundaries: with the
        // same setup, 5.05 gives normalized 0.505, then (int) 50.5 is 50, which converts back to
        // 5.0.
        return normalizedToScreen(worldToNormalized(x));
    }

    public int normalizedToScreen(final double x_normalized) {
        final double x_viewport = normalizedToViewport(x_normalized);
        return viewportToScreen(x_viewport);
    }

    public double worldToNormalized(double x) {
        // With worldMin 10 and a range of -10, 2 gives 0.8, so a negative range flips the axis; a
        // zero range divides by zero.
        return (x - getWorldMin()) / getWorldRange();
    }

    public double normalizedToWorld(double x) {
        return x * getWorldRange() + getWorldMin();
    }

    /**
     * Converts normalized coordinates in the range 0 .. 1 to viewport coordinates in the range 0 .. 1.
     *
     * @param x_normalized the normalized value x in the range 0 .. 1
     * @return the transformed value y in the range 0 .. 1
     */
    public double normalizedToViewport(double x_normalized) {
        // Stretches the viewport window to 0..1 before zooming: with viewport min 0.25 and range
        // 0.5, normalized 0.25 becomes 0, 0.5 stays 0.5 and 0.75 becomes 1.
        x_normalized = (x_normalized - getViewportMin()) / getViewportRange();

        final double x_zoomed;
        if (zoomStrategy != null) {
            x_zoomed = zoomStrategy.normalizedToZoomed(x_normalized);
        } else {
            x_zoomed = x_normalized;
        }

        double result;

        // World inversion comes after the zoom, so the zoom strategy sees the unflipped value;
        // viewportToNormalized therefore undoes the flip first.
        if (invertWorldCoordinates) {
            result = 1 - x_zoomed;
        } else {
            result = x_zoomed;
        }
        return result;
    }

    public abstract double getViewportRange();

    public abstract double getViewportMin();

    public abstract double getViewportMax();

    /**
     * Applies the steps of normalizedToViewport in reverse order, starting with the world inversion.
     */
    public double viewportToNormalized(double viewport) {
        if (invertWorldCoordinates) {
            viewport = 1 - viewport;
        }

        if (zoomStrategy != null) {
            viewport = zoomStrategy.zoomedToNormalized(viewport);
        }

        double normalized = viewport * getViewportRange() + getViewportMin();

        return normalized;
    }

    public int viewportToScreen(double x_viewport) {
        // Device inversion is separate from world inversion; when both are set, the two flips
        // cancel.
        if (invertDeviceCoordinates) {
            x_viewport = 1 - x_viewport;
        }

        // Pixels run from 0 to screenSize - 1, and the cast truncates toward zero: viewport 0.999
        // with screen size 101 gives 99, and -0.005 gives 0.
        return (int) (x_viewport * (getScreenSize() - 1));
    }

    public double screenToViewport(final int x_screen) {
        double x_viewport = (double) x_screen / (getScreenSize() - 1);

        if (invertDeviceCoordinates) {
            x_viewport = 1 - x_viewport;
        }
        return x_viewport;
    }

    public String toString() {
        return (getClass().getName() + "[screenSize=" + getScreenSize() + ",worldMin=" + getWorldMin() + ",worldMax=" + getWorldMax() + "]");
    }

    public void addCoordinateListener(final CoordinateAxisListener listener) {
        coordinateAxisListeners.add(listener);
    }

    public void addWeakCoordinateListener(final CoordinateAxisListener listener) {
        coordinateAxisListeners.add(new WeakCoordinateAxisListener(listener));
    }

    /**
     * List.remove drops only the first equal entry, so a listener added strongly twice stays
     * registered once; the loop then drops each weak wrapper whose referent is this listener.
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
     * Listeners run synchronously on the calling thread in registration order; an exception thrown
     * by one stops delivery to the rest.
     */
    protected void fireRangeChanged(final CoordinateAxisEvent event) {
        for (CoordinateAxisListener coordinateAxisListener : coordinateAxisListeners) {
            coordinateAxisListener.rangeChanged(event);
        }
    }


    /**
     * Holds its target only weakly, so registering does not keep the target alive; after the
     * target is collected, the next event removes this wrapper.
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
}
