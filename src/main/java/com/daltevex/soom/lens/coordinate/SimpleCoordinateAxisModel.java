/*
 * Keeps a world window as plain fields plus a screen size, and leaves pixel conversion, zoom,
 * inversion and listener delivery to AbstractCoordinateAxisModel. Each world setter keeps the
 * cached worldRange equal to worldMax - worldMin, and every setter fires an event only when a
 * value actually changes.
 */
package com.daltevex.soom.lens.coordinate;

import com.daltevex.soom.lens.zoom.ZoomStrategy;

/**
 * A simple coordinate axis model that keeps its minimum and maximum value as well as the current screen size. The
 * minimum and maximum can be changed.
 */
public class SimpleCoordinateAxisModel extends AbstractCoordinateAxisModel {
    private int screenSize;

    private double worldMin;
    private double worldMax;
    /**
     * This cached width is recomputed by each world setter rather than set independently.
     */
    private double worldRange;

    /**
     * Used by copy, and takes the cached range as given instead of recomputing it.
     */
    private SimpleCoordinateAxisModel(int screenSize, double worldMin, double worldMax, double worldRange, ZoomStrategy zoomStrategy, boolean invertDeviceCoordinates, boolean invertWorldCoordinates) {
        super(zoomStrategy, invertDeviceCoordinates, invertWorldCoordinates);
        this.screenSize = screenSize;
        this.worldMin = worldMin;
        this.worldMax = worldMax;
        this.worldRange = worldRange;
    }

    /**
     * Zoom and inversion settings come from the parent's no-argument constructor.
     */
    public SimpleCoordinateAxisModel(int screenSize, double worldMin, double worldMax) {
        this.screenSize = screenSize;
        this.worldMax = worldMax;
        this.worldMin = worldMin;
        worldRange = worldMax - worldMin;
    }

    /**
     * Screen size starts at 0 and needs setting before pixel conversions.
     */
    public SimpleCoordinateAxisModel(double worldMin, double worldMax) {
        this(0, worldMin, worldMax);
    }

    public int getScreenSize() {
        return screenSize;
    }

    public void setScreenSize(int size) {
        if (screenSize != size) {
            screenSize = size;
            fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.Screen));
        }
    }

    public void setWorld(double worldMinX, double worldMaxX) {
        // Compares both ends, so repeating setWorld(0, 10) fires only the first time.
        if (worldMax != worldMaxX || worldMin != worldMinX) {
            worldMin = worldMinX;
            worldMax = worldMaxX;
            // worldMin already holds the new value here, so this is the new width.
            worldRange = worldMaxX - worldMin;
            fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.World));
        }
    }

    public void setWorldMax(double worldMaxX) {
        if (worldMax != worldMaxX) {
            worldMax = worldMaxX;
            // The value is an absolute maximum, not a width, as in the other models.
            worldRange = worldMaxX - worldMin;
            fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.World));
        }
    }

    public void setWorldMin(double worldMinX) {
        if (worldMin != worldMinX) {
            worldMin = worldMinX;
            // For a window of 0..10, setWorldMin(4) gives a range of 6.
            worldRange = worldMax - worldMinX;
            fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.World));
        }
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
     * The viewport is fixed at 0..1: setters throw and getters return those bounds.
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

    @Override
    public SimpleCoordinateAxisModel copy() {
        // The copy gets its own fields, so later window changes on either model leave the other as
        // it was.
        return new SimpleCoordinateAxisModel(screenSize, worldMin, worldMax, worldRange, getZoomStrategy(), getDeviceCoordinatesInverted(), getWorldCoordinatesInverted());
    }

}
