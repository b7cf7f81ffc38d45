package com.daltevex.soom.lens.coordinate;

import com.daltevex.soom.lens.zoom.ZoomStrategy;

/**
 * Maps coordinates along a single axis between world, normalized (0 .. 1), viewport (0 .. 1) and screen spaces,
 * optionally applying a zoom strategy and inverting the world or device direction.
 */
public interface CoordinateAxisModel {

    void setScreenSize(int size);

    int getScreenSize();

    void setDeviceCoordinatesInverted(boolean invertDeviceCoordinates);

    void setWorldCoordinatesInverted(boolean invertWorldCoordinates);

    boolean getDeviceCoordinatesInverted();

    boolean getWorldCoordinatesInverted();

    void setZoomStrategy(ZoomStrategy zoomStrategy);

    ZoomStrategy getZoomStrategy();

    /**
     * Implementations shown fire a World event only when a bound actually changes.
     */
    void setWorld(double imin, double imax);

    void setWorldMin(double vmin);

    void setWorldMax(double vmax);

    double getWorldMin();

    double getWorldMax();

    double getWorldRange();

    /**
     * Converts a screen coordinate to a world coordinate
     *
     * @param x the screen coordinate
     * @return the world coordinate
     */
    double screenToWorld(final int x);

    /**
     * Converts a world coordinate to a screen coordinate
     *
     * @param x the world coordinate
     * @return the screen coordinate
     */
    public int worldToScreen(final double x);

    /**
     * Converts normalized coordinate (range 0 .. 1) to viewport coordinate (range 0 .. 1) by considering the viewport range (viewportMin and viewportMax).
     *
     * @param xNormalized the normalized coordinate in the range 0 .. 1
     * @return the viewport coordinate
     */
    double normalizedToViewport(double xNormalized);

    /**
     * Inverse of normalizedToViewport: undoes the zoom, scales into the viewport window, then
     * undoes the world inversion.
     */
    double viewportToNormalized(double x_vp);

    double normalizedToWorld(double xNormalized);

    double worldToNormalized(double xNormalized);

    int normalizedToScreen(final double x_normalized);

    int viewportToScreen(double x_vp);

    double screenToViewport(int x_screen);

    void addCoordinateListener(final CoordinateAxisListener listener);

    void addWeakCoordinateListener(final CoordinateAxisListener listener);

    void removeCoordinateListener(final CoordinateAxisListener listener);

    /**
     * The copy shares the ZoomStrategy instance and does not carry over listeners.
     */
    CoordinateAxisModel copy();

    /**
     * May throw UnsupportedOperationException in implementations with a fixed full viewport.
     */
    void setViewport(double viewportMinX, double viewportMaxX);

    void setViewportMin(double viewportMinX);

    void setViewportMax(double viewportMaxX);

    double getViewportRange();

    /**
     * The viewport min, e.g. 0.1 (10 %). Default is 0.
     * @return the viewport min
     */
    double getViewportMin();

    /**
     * The viewport max, e.g. 0.9 (90 %). Default is 1.
     * @return the viewport max
     */
    double getViewportMax();

}
