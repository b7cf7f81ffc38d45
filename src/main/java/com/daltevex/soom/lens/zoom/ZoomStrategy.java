package com.daltevex.soom.lens.zoom;

/**
 * A zoom strategy defines a one-dimensional mapping from the normalized full world space to
 * the part of the world space that the user is interested in.
 */
public interface ZoomStrategy {

    /**
     * Converts a value in normalized coordinates [0,1] to a value in zoomed coordinates
     *
     * @param value
     * @return
     */
    public double normalizedToZoomed(double value);

    /**
     * Converts a value in zoomed coordinates [0,1] to a value in normalized coordinates
     *
     * @param value
     * @return
     */
    public double zoomedToNormalized(double value);

    /**
     * {@link #normalizedToZoomed}, under the name the axis models call.
     */
    default double transform(double value) {
        return normalizedToZoomed(value);
    }

    /**
     * {@link #zoomedToNormalized}, under the name the axis models call.
     */
    default double inverse(double value) {
        return zoomedToNormalized(value);
    }

    /**
     * Every shown implementation notifies listeners synchronously from its setters, so a listener
     * that changes the strategy triggers further nested events.
     */
    public void addZoomListener(ZoomListener l);

    public void removeZoomListener(ZoomListener l);
}
