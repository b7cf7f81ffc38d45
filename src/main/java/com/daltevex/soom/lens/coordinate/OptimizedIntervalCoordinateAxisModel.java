/*
 * Maps positions on one axis between pixels and world values, reading the visible world window
 * live from a MutableBoundedInterval rather than storing it here. worldToScreen normalizes a value
 * against getWorldMin and getWorldRange, then applies the optional ZoomStrategy, then the world
 * flip and then the device flip. screenToWorld runs the same steps in reverse. Changes to the
 * interval come back through two registered listeners and are re-sent to this model's
 * CoordinateAxisListeners as World events. The inversion, zoom and screen-size setters fire their
 * own events, and the viewport is fixed at 0..1.
 */
package com.daltevex.soom.lens.coordinate;

import com.daltevex.interval.BoundedIntervalEvent;
import com.daltevex.interval.BoundedIntervalListener;
import com.daltevex.interval.IntervalEvent;
import com.daltevex.interval.IntervalListener;
import com.daltevex.interval.MutableBoundedInterval;
import com.daltevex.soom.lens.zoom.ZoomStrategy;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An optimized interval based coordinate axis model.
 */
public class OptimizedIntervalCoordinateAxisModel implements CoordinateAxisModel {
    /**
     * Null means no zoom, and every conversion then skips the zoom step.
     */
    private ZoomStrategy zoomStrategy = null;
    /**
     * Device inversion flips only the pixel mapping. World inversion also mirrors the reported
     * world window within the interval's bounds (see getWorldMin).
     */
    private boolean invertDeviceCoordinates = false;
    private boolean invertWorldCoordinates = false;

    /**
     * The last pixel is screenSize - 1 and maps to normalized 1.0. The one-argument constructor
     * leaves this at 0, so it has to be set before pixel conversions.
     */
    private int screenSize;

    private MutableBoundedInterval rangeModel;
    /**
     * Copy-on-write, so each firing walks a snapshot, and listeners may be added or removed during
     * delivery, as the weak wrappers do, without disturbing the loop.
     */
    private final List<CoordinateAxisListener> coordinateAxisListeners;

    /**
     * Both interval listeners turn any change in the range model into a World event. setWorld,
     * setWorldMin and setWorldMax fire nothing themselves and depend on this path.
     */
    private final BoundedIntervalListener boundedListener = new BoundedIntervalListener() {
        public void boundedIntervalChanged(BoundedIntervalEvent event) {
            fireRangeChanged(new CoordinateAxisEvent(getSelf(), getSelf(), CoordinateAxisEvent.Type.World));
        }
    };

    /**
     * Gives the anonymous listeners the outer model, since inside them this is the listener
     * itself.
     */
    private OptimizedIntervalCoordinateAxisModel getSelf() {
        return this;
    }

    private final IntervalListener listener = new IntervalListener() {
        public void intervalChanged(IntervalEvent event) {
            fireRangeChanged(new CoordinateAxisEvent(getSelf(), getSelf(), CoordinateAxisEvent.Type.World));
        }
    };

    /**
     * Every other constructor chains here, so the listener list exists before anything is
     * registered or fired.
     */
    private OptimizedIntervalCoordinateAxisModel() {
        coordinateAxisListeners = new CopyOnWriteArrayList<CoordinateAxisListener>();
    }

    /**
     * Used by copy to carry over zoom and both inversion flags along with the same interval.
     */
    private OptimizedIntervalCoordinateAxisModel(int screenSize, MutableBoundedInterval rangeModel, ZoomStrategy zoomStrategy, boolean invertDeviceCoordinates, boolean invertWorldCoordinates) {
        this();
        this.screenSize = screenSize;
        this.rangeModel = rangeModel;
        this.zoomStrategy = zoomStrategy;
        this.invertDeviceCoordinates = invertDeviceCoordinates;
        this.invertWorldCoordinates = invertWorldCoordinates;
        // Without these registrations, world changes made directly on the interval would reach no
        // CoordinateAxisListener.
        rangeModel.addIntervalListener(listener);
        rangeModel.addBoundedIntervalListener(boundedListener);
    }

    public OptimizedIntervalCoordinateAxisModel(int screenSize, MutableBoundedInterval rangeModel) {
        this();
        this.screenSize = screenSize;
        this.rangeModel = rangeModel;
        rangeModel.addIntervalListener(listener);
        rangeModel.addBoundedIntervalListener(boundedListener);
    }

    public OptimizedIntervalCoordinateAxisModel(MutableBoundedInterval rangeModel) {
        this(0, rangeModel);
    }

    /**
     * Fires a Screen event on every call, even when the flag is unchanged, unlike setScreenSize.
     */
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

    /**
     * Fires a Zoom event on every call, and passing null switches zoom off.
     */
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
        // Mirrors the window inside the interval's bounds. Example: bounds 0..100, start 10 and
        // extent 20 give worldMin 0 + (100 - 30) = 70 and worldMax 90, so the width stays 20.
        if (invertWorldCoordinates) {
            return rangeModel.getMinimum() + (rangeModel.getMaximum() - (rangeModel.getStart() + rangeModel.getExtent()));
        }

        return rangeModel.getStart();
    }

    public double getWorldMax() {
        if (invertWorldCoordinates) {
            return rangeModel.getMinimum() + (rangeModel.getMaximum() - rangeModel.getStart());
        }

        return rangeModel.getStart() + rangeModel.getExtent();
    }

    /**
     * The extent is the width in both orientations, so inversion never changes it.
     */
    public double getWorldRange() {
        return rangeModel.getExtent();
    }

    public void setScreenSize(int size) {
        if (screenSize != size) {
            screenSize = size;
            fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.Screen));
        }
    }

    public void setWorld(double worldMinX, double worldMaxX) {
        // The second argument is a width, computed as max minus min.
        rangeModel.setValue(worldMinX, worldMaxX - worldMinX);
    }

    public void setWorldMax(double worldMaxX) {
        // An absolute maximum: the extent becomes its distance from the start.
        rangeModel.setExtent(worldMaxX - rangeModel.getStart());
    }

    public void setWorldMin(double worldMinX) {
        rangeModel.setStart(worldMinX);
    }

    /**
     * Maps a pixel position x in the screen space to a value in the world space.
     *
     * @param x A screen coordinate
     * @return a world coordinate
     */
    public final double screenToWorld(int x) {
        // Dividing by screenSize - 1 maps the first pixel to 0.0 and the last to 1.0. For example,
        // screen size 101 and x = 50 give 0.5.
        double xConverted = x / (double) (screenSize - 1);

        if (invertDeviceCoordinates) {
            xConverted = 1 - xConverted;
        }

        // When both flags are set, the two flips cancel and the pixel maps as if neither were set.
        if (invertWorldCoordinates) {
            xConverted = 1 - xConverted;
        }

        // Zoom is undone after both flips, the reverse of worldToScreen's order, so the two
        // methods stay inverses.
        if (zoomStrategy != null)
            xConverted = zoomStrategy.zoomedToNormalized(xConverted);

        xConverted = xConverted * getWorldRange() + getWorldMin();

        return xConverted;
    }

    /**
     * Maps a value x in the world space to a pixel position in the screen space.
     *
     * @param x A world coordinate
     * @return a screen coordinate
     */
    public final int worldToScreen(double x) {
        // Fraction of the window: with worldMin 10 and range 20, x = 15 gives 0.25.
        double xConverted = (x - getWorldMin()) / getWorldRange();

        if (zoomStrategy != null) {
            xConverted = zoomStrategy.normalizedToZoomed(xConverted);
        }

        if (invertWorldCoordinates) {
            xConverted = 1 - xConverted;
        }

        if (invertDeviceCoordinates) {
            xConverted = 1 - xConverted;
        }

        // The cast truncates toward zero, so 0.999 on a 101-pixel axis gives 99, not 100. Values
        // outside the window give pixels outside 0..screenSize-1.
        return (int) (xConverted * (screenSize - 1));
    }

    /**
     * Unlike worldToScreen, this and normalizedToWorld apply neither zoom nor inversion.
     */
    public final double worldToNormalized(double x) {
        return (x - getWorldMin()) / getWorldRange();
    }

    public final double normalizedToWorld(double x) {
        return x * getWorldRange() + getWorldMin();
    }

    /**
     * Splits the pixel mapping in two. normalizedToViewport applies zoom and the world flip, and
     * viewportToScreen applies the device flip and pixel scaling.
     */
    public final int normalizedToScreen(double xNormalized) {
        final double xViewport = normalizedToViewport(xNormalized);
        return viewportToScreen(xViewport);
    }

    /**
     * The viewport is fixed at 0..1, so each viewport setter throws and the getters return those
     * constants.
     */
    public void setViewport(double min, double max) {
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

    /**
     * Normalized coordinates run from 0.0-1.0 regardless of invertedness
     */
    public double normalizedToViewport(double x_normalized) {
        // With the fixed 0..1 viewport, this step leaves the value unchanged.
        x_normalized = (x_normalized - getViewportMin()) / getViewportRange();

        final double x_zoomed;
        if (zoomStrategy != null) {
            x_zoomed = zoomStrategy.normalizedToZoomed(x_normalized);
        } else {
            x_zoomed = x_normalized;
        }

        if (invertWorldCoordinates) {
            return 1 - x_zoomed;
        }

        return x_zoomed;
    }

    /**
     * Reverses normalizedToViewport: the world flip is undone first and zoom after it.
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

    /**
     * Truncates like worldToScreen: for screen size 101, an input of 0.5 gives 50.
     */
    public int viewportToScreen(double x_viewport) {
        if (invertDeviceCoordinates) {
            x_viewport = 1 - x_viewport;
        }

        return (int) (x_viewport * (getScreenSize() - 1));
    }

    public double screenToViewport(int x_screen) {
        double x_viewport = x_screen / (double) (getScreenSize() - 1);
        if (invertDeviceCoordinates) {
            x_viewport = 1 - x_viewport;
        }

        return x_viewport;
    }

    public void addCoordinateListener(CoordinateAxisListener listener) {
        coordinateAxisListeners.add(listener);
    }

    /**
     * Wraps the listener in a WeakReference so registering does not keep it reachable. The wrapper
     * removes itself the first time it fires after the referent is cleared.
     */
    public void addWeakCoordinateListener(CoordinateAxisListener listener) {
        coordinateAxisListeners.add(new WeakCoordinateAxisListener(listener));
    }

    /**
     * Drops a direct registration, then any weak wrapper whose referent is the same instance. The
     * loop walks a snapshot, so removing inside it is allowed.
     */
    public void removeCoordinateListener(CoordinateAxisListener listener) {
        coordinateAxisListeners.remove(listener);
        for (CoordinateAxisListener l : coordinateAxisListeners) {
            if (l instanceof WeakCoordinateAxisListener && ((WeakCoordinateAxisListener) l).l_ref.get() == listener) {
                coordinateAxisListeners.remove(l);
            }
        }
    }

    /**
     * Delivers on the calling thread in registration order. An exception from one listener stops
     * delivery to those after it.
     */
    void fireRangeChanged(CoordinateAxisEvent event) {
        for (CoordinateAxisListener coordinateAxisListener : coordinateAxisListeners) {
            coordinateAxisListener.rangeChanged(event);
        }
    }

    private class WeakCoordinateAxisListener implements CoordinateAxisListener {
        private final WeakReference<CoordinateAxisListener> l_ref;

        public WeakCoordinateAxisListener(CoordinateAxisListener listener) {
            l_ref = new WeakReference<CoordinateAxisListener>(listener);
        }

        /**
         * Once the referent is gone, passes itself to removeCoordinateListener, whose plain remove
         * finds this exact wrapper.
         */
        public void rangeChanged(CoordinateAxisEvent event) {
            CoordinateAxisListener l = l_ref.get();
            if (l != null) {
                l.rangeChanged(event);
            } else {
                removeCoordinateListener(this);
            }
        }
    }

    @Override
    public OptimizedIntervalCoordinateAxisModel copy() {
        // The copy shares the same interval, so world changes made through either model are seen
        // by both. It registers its own listeners on that interval and starts with no
        // CoordinateAxisListeners.
        return new OptimizedIntervalCoordinateAxisModel(screenSize, rangeModel, getZoomStrategy(), getDeviceCoordinatesInverted(), getWorldCoordinatesInverted());
    }

    @Override
    public String toString() {
        return getClass().getName() + " [screenSize=" + getScreenSize() + ", worldMin=" + getWorldMin() + ", worldMax=" + getWorldMax() + "]";
    }
}
