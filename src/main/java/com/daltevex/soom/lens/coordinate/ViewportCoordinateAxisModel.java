/*
 * Keeps one axis's screen size, world interval and viewport interval, and caches each interval's
 * range as max minus min. Each setter first compares the new value with the stored one, so an
 * equal value fires no event. When a value does change, the setter fires a Screen, World or
 * Viewport event through fireRangeChanged. The viewport starts as [0,1] unless the protected
 * constructor supplies it, and copy uses that constructor to carry over every field together with
 * the zoom strategy and inversion flags.
 */
package com.daltevex.soom.lens.coordinate;

import com.daltevex.soom.lens.zoom.ZoomStrategy;

/**
 * Axis model with a rectangular viewport.
 */
public class ViewportCoordinateAxisModel extends AbstractCoordinateAxisModel {

    /** Size of screen. */
    private int screenSize;

    /**
     * Every viewport setter keeps viewportRange equal to viewportMax minus viewportMin, and
     * nothing checks that the range is positive.
     */
    private double viewportMin;
    private double viewportMax;
    private double viewportRange;

    /**
     * worldRange follows the same rule as viewportRange, so equal bounds give a range of 0.
     */
    private double worldMin;
    private double worldMax;
    private double worldRange;

    /**
     * The ranges are stored exactly as passed and are not recomputed, so callers must pass values
     * that agree with the bounds, as copy does.
     */
    protected ViewportCoordinateAxisModel(int screenSize, double viewportMin, double viewportMax, double viewportRange, double worldMin, double worldMax, double worldRange, ZoomStrategy zoomStrategy, boolean invertDeviceCoordinates, boolean invertWorldCoordinates) {
        super(zoomStrategy, invertDeviceCoordinates, invertWorldCoordinates);
        this.screenSize = screenSize;
        this.viewportMin = viewportMin;
        this.viewportMax = viewportMax;
        this.viewportRange = viewportRange;
        this.worldMin = worldMin;
        this.worldMax = worldMax;
        this.worldRange = worldRange;
    }

    /**
     * Constructs a new viewport axis model.
     *
     * @param worldMin the world minimum
     * @param worldMax the world maximum
     */
    public ViewportCoordinateAxisModel(int screenSize, double worldMin, double worldMax) {
        // The viewport defaults to the unit interval with range 1, and worldRange is derived here;
        // for example, world 10 to 30 gives a range of 20.
        this.screenSize = screenSize;
        this.worldMax = worldMax;
        this.worldMin = worldMin;

        worldRange = worldMax - worldMin;

        viewportMin = 0;
        viewportMax = 1;
        viewportRange = 1;
    }

    /**
     * Constructs a new viewport axis model with a screen size of 0.
     *
     * @param worldMin the world minimum
     * @param worldMax the world maximum
     */
    public ViewportCoordinateAxisModel(double worldMin, double worldMax) {
        // The screen size stays 0 until setScreenSize is called.
        this(0, worldMin, worldMax);
    }

    @Override
    public int getScreenSize() {
        return screenSize;
    }

    @Override
    public void setScreenSize(int size) {
        // An unchanged size returns at once, so no Screen event is fired.
        if (screenSize != size) {
            screenSize = size;
            fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.Screen));
        }
    }

    @Override
    public void setWorld(double worldMinX, double worldMaxX) {
        // A change to either bound counts, and both bounds are stored before the range is
        // computed; for example, world (0,100) followed by setWorld(20,50) gives a range of 30 and
        // one World event.
        if (worldMax != worldMaxX || worldMin != worldMinX) {
            this.worldMin = worldMinX;
            this.worldMax = worldMaxX;
            this.worldRange = worldMaxX - worldMin;
            fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.World));
        }
    }

    @Override
    public void setWorldMax(double worldMaxX) {
        // Only the max changes here, so the range is recomputed against the stored min, and the
        // min-only setter below works the same way.
        if (worldMax != worldMaxX) {
            this.worldMax = worldMaxX;
            this.worldRange = worldMaxX - worldMin;
            fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.World));
        }
    }

    @Override
    public void setWorldMin(double worldMinX) {
        if (worldMin != worldMinX) {
            this.worldMin = worldMinX;
            this.worldRange = worldMax - worldMinX;
            fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.World));
        }
    }

    @Override
    public void setViewport(double min, double max) {
        if (viewportMax != max || viewportMin != min) {
            viewportMin = min;
            viewportMax = max;
            // The getters read the fields assigned just above, so the range reflects both new
            // bounds.
            viewportRange = getViewportMax() - getViewportMin();
            fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.Viewport));
        }
    }

    @Override
    public void setViewportMax(double viewportMaxX) {
        if (viewportMax != viewportMaxX) {
            this.viewportMax = viewportMaxX;
            this.viewportRange = getViewportMax() - getViewportMin();
            fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.Viewport));
        }
    }

    @Override
    public void setViewportMin(double viewportMinX) {
        if (getViewportMin() != viewportMinX) {
            this.viewportMin = viewportMinX;
            this.viewportRange = getViewportMax() - getViewportMin();
            fireRangeChanged(new CoordinateAxisEvent(this, this, CoordinateAxisEvent.Type.Viewport));
        }
    }

    @Override
    public double getWorldMin() {
        return worldMin;
    }

    @Override
    public double getWorldMax() {
        return worldMax;
    }

    @Override
    public double getWorldRange() {
        return worldRange;
    }

    @Override
    public double getViewportRange() {
        return viewportRange;
    }

    @Override
    public double getViewportMin() {
        return viewportMin;
    }

    @Override
    public double getViewportMax() {
        return viewportMax;
    }

    @Override
    public ViewportCoordinateAxisModel copy() {
        // The cached ranges are copied rather than recomputed, so the copy matches this model's
        // current state exactly.
        return new ViewportCoordinateAxisModel(screenSize, viewportMin, viewportMax, viewportRange, worldMin, worldMax, worldRange, getZoomStrategy(), getDeviceCoordinatesInverted(), getWorldCoordinatesInverted());
    }
}
