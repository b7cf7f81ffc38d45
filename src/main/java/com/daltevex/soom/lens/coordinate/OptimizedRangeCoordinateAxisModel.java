/*
 * Maps positions on one axis between pixels and world values, taking the world window live from an
 * MBoundedRangeModel (value as start, extent as width) instead of storing it. worldToScreen
 * normalizes against the window, applies the optional zoom and then the world and device flips,
 * and screenToWorld undoes those steps in reverse order. One listener on the range model turns its
 * changes into World events for this model's CoordinateAxisListeners, while the inversion, zoom
 * and screen-size setters fire their own events. The viewport is fixed at 0..1.
 */
package com.daltevex.soom.lens.coordinate;

import com.daltevex.soom.lens.zoom.ZoomStrategy;
import com.daltevex.util.range.MBoundedRangeEvent;
import com.daltevex.util.range.MBoundedRangeListener;
import com.daltevex.util.range.MBoundedRangeModel;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An optimized range based coordinate axis model.
 */
public class OptimizedRangeCoordinateAxisModel implements CoordinateAxisModel {
    /**
     * A null strategy makes every conversion skip zooming.
     */
    private ZoomStrategy zoomStrategy = null;
    private boolean invertDeviceCoordinates = false;
    /**
     * World inversion mirrors the reported window inside the range model's minimum and maximum.
     * Device inversion only reverses the pixel direction.
     */
    private boolean invertWorldCoordinates = false;

    /**
     * Stays 0 with the one-argument constructor until setScreenSize is called.
     */
    private int screenSize;

    private MBoundedRangeModel rangeModel;
    /**
     * Copy-on-write lets weak wrappers unregister themselves while an event is being delivered.
     */
    private final List<CoordinateAxisListener> coordinateAxisListeners;

    /**
     * The world setters do not fire themselves. Their events arrive here when the range model
     * reports the change.
     */
    private final MBoundedRangeListener listener = new MBoundedRangeListener() {
        public void boundedRangeChanged(MBoundedRangeEvent event) {
            fireRangeChanged(new CoordinateAxisEvent(getSelf(), getSelf(), CoordinateAxisEvent.Type.World));
        }
    };

    /**
     * Inside the anonymous listener, this would be the listener, so this method supplies the model
     * instead.
     */
    private OptimizedRangeCoordinateAxisModel getSelf() {
        return this;
    }

    /**
     * Each constructor chains here first, so the list exists before registration.
     */
    private OptimizedRangeCoordinateAxisModel() {
        coordinateAxisListeners = new CopyOnWriteArrayList<CoordinateAxisListener>();
    }

    /**
     * Only copy calls this, passing zoom and both flags along with the same range model.
     */
    private OptimizedRangeCoordinateAxisModel(int screenSize, MBoundedRangeModel rangeModel, ZoomStrategy zoomStrategy, boolean invertDeviceCoordinates, boolean invertWorldCoordinates) {
        this();
        this.screenSize = screenSize;
        this.rangeModel = rangeModel;
        this.zoomStrategy = zoomStrategy;
        this.invertDeviceCoordinates = invertDeviceCoordinates;
        this.invertWorldCoordinates = invertWorldCoordinates;
        rangeModel.addBoundedRangeListener(listener);
    }

    public OptimizedRangeCoordinateAxisModel(int screenSize, MBoundedRangeModel rangeModel) {
        this();
        this.screenSize = screenSize;
        this.rangeModel = rangeModel;
        rangeModel.addBoundedRangeListener(listener);
    }

    public OptimizedRangeCoordinateAxisModel(MBoundedRangeModel rangeModel) {
        this(0, rangeModel);
    }

    /**
     * Fires on every call, even when nothing changed, whereas setScreenSize fires only on a real
     * change.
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
     * Null removes zoom, and a Zoom event is sent either way.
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
        if (invertWorldCoordinates) {
            // Example: minimum 0, maximum 100, value 10 and extent 20 give worldMin 70 and
            // worldMax 90, so the window is mirrored and its width is unchanged.
            return rangeModel.getMinimum() + (rangeModel.getMaximum() - (rangeModel.getValue() + rangeModel.getExtent()));
        }

        return rangeModel.getValue();
    }

    public double getWorldMax() {
        if (invertWorldCoordinates) {
            return rangeModel.getMinimum() + (rangeModel.getMaximum() - rangeModel.getValue());
        }

        return rangeModel.getValue() + rangeModel.getExtent();
    }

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
        // Passes this model as the change source, with the width computed from the two ends.
        rangeModel.setValue(this, worldMinX, worldMaxX - worldMinX);
    }

    public void setWorldMax(double worldMaxX) {
        // An absolute maximum: the extent becomes its distance from the value.
        rangeModel.setExtent(this, worldMaxX - rangeModel.getValue());
    }

    public void setWorldMin(double worldMinX) {
        rangeModel.setValue(this, worldMinX);
    }

    /**
     * Maps a pixel position x in the screen space to a value in the world space.
     *
     * @param x A screen coordinate
     * @return a world coordinate
     */
    public final double screenToWorld(int x) {
        // The divisor screenSize - 1 puts pixel 0 at 0.0 and the last pixel at 1.0. For example,
        // size 201 and x = 100 give 0.5.
        double xConverted = x / (double) (screenSize - 1);

        if (invertDeviceCoordinates) {
            xConverted = 1 - xConverted;
        }

        // Both flips together cancel out.
        if (invertWorldCoordinates) {
            xConverted = 1 - xConverted;
        }

        // Zoom is reversed after the flips, mirroring worldToScreen, which zooms before flipping.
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
        // For worldMin 0 and range 50, x = 10 gives 0.2.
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

        // Truncation rounds toward zero, so 0.2 on a 201-pixel axis gives pixel 40.
        return (int) (xConverted * (screenSize - 1));
    }

    /**
     * This and normalizedToWorld use the plain window with no zoom or flips.
     */
    public final double worldToNormalized(double x) {
        return (x - getWorldMin()) / getWorldRange();
    }

    public final double normalizedToWorld(double x) {
        return x * getWorldRange() + getWorldMin();
    }

    /**
     * Zoom and the world flip happen in normalizedToViewport, and the device flip and scaling
     * happen in viewportToScreen.
     */
    public final int normalizedToScreen(double xNormalized) {
        final double xViewport = normalizedToViewport(xNormalized);
        return viewportToScreen(xViewport);
    }

    /**
     * The viewport cannot be moved: each viewport setter throws and the getters report 0..1.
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
        // Identity with the fixed 0..1 viewport.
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
     * Undoes normalizedToViewport in reverse order: the world flip first, then zoom.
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
        if (invertDeviceCoordinates) {
            x_viewport = 1 - x_viewport;
        }

        // The same truncation and scaling as worldToScreen, after the optional device flip.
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
     * A weak reference lets the listener be collected while registered, after which its wrapper
     * unregisters itself on the next event.
     */
    public void addWeakCoordinateListener(CoordinateAxisListener listener) {
        coordinateAxisListeners.add(new WeakCoordinateAxisListener(listener));
    }

    /**
     * Also removes weak wrappers pointing at the same instance. Removing while iterating is
     * allowed because the loop walks a snapshot.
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
     * Synchronous and in registration order, and a throwing listener ends delivery for the rest.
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
         * With the referent cleared, the wrapper removes itself through removeCoordinateListener.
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
    public OptimizedRangeCoordinateAxisModel copy() {
        // Both models then share one range model and see each other's world changes. The copy has
        // its own listener on it and an empty CoordinateAxisListener list.
        return new OptimizedRangeCoordinateAxisModel(screenSize, rangeModel, getZoomStrategy(), getDeviceCoordinatesInverted(), getWorldCoordinatesInverted());
    }

    @Override
    public String toString() {
        return getClass().getName() + " [screenSize=" + getScreenSize() + ", worldMin=" + getWorldMin() + ", worldMax=" + getWorldMax() + "]";
    }

}
