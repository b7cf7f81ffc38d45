package com.daltevex.soom.lens.zoom;

import java.util.Vector;

/**
 * Uses the standard viewport transformation.
 */
public class StandardViewportZoom implements ZoomStrategy {
    /**
     * The window spans [minValue, maxValue] within normalized space; the default 0 to 1 is the
     * identity.
     */
    private double minValue = 0;
    private double maxValue = 1;

    @Override
    public double normalizedToZoomed(double value) {
        // Scales the window to [0,1]; for example, min 0.2 and max 0.6 map 0.4 to 0.5. If min
        // equals max, the division by zero yields infinity or NaN.
        return (value - minValue) / (maxValue - minValue);
    }

    @Override
    public double zoomedToNormalized(double value) {
        return minValue + value * (maxValue - minValue);
    }


    /**
     * Sets the minimum value of the zoom window.
     *
     * @param value
     */
    public void setMinValue(double value) {
        // Each setter fires an event even when the value is unchanged.
        minValue = value;
        fireZoomChanged(new ZoomEvent(this, this));
    }

    /**
     * Sets the maximum value of the zoom window.
     *
     * @param value
     */
    public void setMaxValue(double value) {
        maxValue = value;
        fireZoomChanged(new ZoomEvent(this, this));
    }

    /**
     * Sets the minimum and maximum value of the zoom-window.
     *
     * @param source the source of the event
     * @param minValue
     * @param maxValue
     */
    public void setMinMaxValues(Object source, double minValue, double maxValue) {
        // Both bounds are assigned before firing, so listeners never see a half-updated window.
        this.minValue = minValue;
        this.maxValue = maxValue;
        fireZoomChanged(new ZoomEvent(source, this));
    }

    @Override
    public void addZoomListener(ZoomListener l) {
        zoomListeners.addElement(l);
    }

    @Override
    public void removeZoomListener(ZoomListener l) {
        zoomListeners.removeElement(l);
    }

    private void fireZoomChanged(ZoomEvent event) {
        for (int i = 0; i < zoomListeners.size(); i++) {
            ZoomListener zoomListener = (ZoomListener) zoomListeners
                    .elementAt(i);
            zoomListener.zoomChanged(event);
        }
    }

    @Override
    public String toString() {
        return getClass().getName() + " (min, max" + "r): " + minValue + ", " + maxValue;
    }

    private final Vector zoomListeners = new Vector();
}
