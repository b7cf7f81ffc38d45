package com.daltevex.drawing.zoom;

/**
 * A ZoomStrategy maps world coordinates to zoomed display coordinates and back.
 *
 */
public interface ZoomStrategy {

    /**
     * Zoom X
     *
     * @param x X
     * @return zoom X
     */
    double worldXToZoomedX(double x);

    /**
     * Zoom Y
     *
     * @param y Y
     * @return zoom Y
     */
    double worldYToZoomedY(double y);

    /**
     * Unzoom X
     *
     * @param x X
     * @return Unzoom X
     */
    double zoomedXToWorldX(double x);

    /**
     * Unzoom Y
     *
     * @param y Y
     * @return Unzoom Y
     */
    double zoomedYToWorldY(double y);

    /**
     * Adds a zoom listener.
     *
     * @param listener custom zoom listener
     */
    void addZoomListener(ZoomListener listener);

    /**
     * Removes a zoom listener.
     *
     * @param listener custom zoom listener
     */
    void removeZoomListener(ZoomListener listener);
}
