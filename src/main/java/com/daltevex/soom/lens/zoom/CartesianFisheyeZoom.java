package com.daltevex.soom.lens.zoom;

import java.util.Vector;

/**
 * Uses a cartesian fisheye distortion function.
 */
public class CartesianFisheyeZoom implements ZoomStrategy {

    /** position of local zoom. */
    private double focusPositionNormalized;

    /** size of local zoom. */
    private double focusSizeNormalized;

    /** zoom factor within local zoom. */
    private double zoomFactor;

    /**
     * A focus size of 0 keeps the mapping at the identity until a lens is set.
     */
    public CartesianFisheyeZoom() {
        this(0.5d, 0d, 1d);
    }

    public CartesianFisheyeZoom(double focusPositionWorld,
                                double focusSizeWorld, double zoomFactor) {
        focusPositionNormalized = focusPositionWorld;
        focusSizeNormalized = focusSizeWorld;
        this.zoomFactor = zoomFactor;
        zoomListeners = new Vector();
    }
    
    /**
     * Unlike the bifocal zoom, this fires even when the value is unchanged, and no boundaries are
     * cached.
     */
    public void setZoomFactor(double zoomFactor) {
        if (focusSizeNormalized * zoomFactor > 1.0d) {
            this.zoomFactor = 1.0d / focusSizeNormalized;
        } else {
            this.zoomFactor = zoomFactor;
        }

        fireZoomChanged(new ZoomEvent(this, this));
    }

    private void setFocusPositionNormalized(double focusPositionNormalized) {
        // set focus position according to position and size of focus
        if (focusPositionNormalized - focusSizeNormalized / 2d < 0) {
            this.focusPositionNormalized = focusSizeNormalized / 2d;
        } else if (focusPositionNormalized + focusSizeNormalized / 2d > 1) {
            this.focusPositionNormalized = 1d - focusSizeNormalized / 2d;
        } else {
            this.focusPositionNormalized = focusPositionNormalized;
        }
    }

    private void setFocusSizeNormalized(double focusSizeNormalized) {
        // set focus width
        this.focusSizeNormalized = focusSizeNormalized;
        // check focus is within world range
        if (focusPositionNormalized - focusSizeNormalized / 2d < 0) {
            focusPositionNormalized = focusSizeNormalized / 2d;
        } else if (focusPositionNormalized + focusSizeNormalized / 2d > 1) {
            focusPositionNormalized = 1d - focusSizeNormalized / 2d;
        }
    }

    public void setLensNormalized(double position, double size) {
        setFocusSizeNormalized(size);
        setFocusPositionNormalized(position);
        if (focusSizeNormalized * zoomFactor > 1.0d) {
            zoomFactor = 1.0d / focusSizeNormalized;
        }
        fireZoomChanged(new ZoomEvent(this, this));
    }

    /**
     * {@link #setLensNormalized}, under the name the map panel calls.
     */
    public void setPositionAndSize(double position, double size) {
        setLensNormalized(position, size);
    }

    public double getPosition() {
        return getFocusPositionNormalized();
    }

    public double getSize() {
        return getFocusSizeNormalized();
    }

    /**
     * Sets the local zoom window in normalized world units [0..1].
     * 
     * @param source
     *            The source of the view manipulation event.
     */
    public void setZoomWindow(Object source, double low, double high) {
        // Uses the same inversion as the bifocal zoom; with a zoom factor of 0 the size becomes
        // infinite.
        double focus_size = (high - low) / zoomFactor;
        double focus_pos = low * (1 - focus_size) / (1 - focus_size * zoomFactor) + focus_size / 2;
        // The size must be set before the position so the position is clamped against the new
        // size.
        setFocusSizeNormalized(focus_size);
        setFocusPositionNormalized(focus_pos);
        fireZoomChanged(new ZoomEvent(source, this));
    }

    @Override
    public double normalizedToZoomed(double secondarySpaceCoordinate) {
        if (focusSizeNormalized <= 0) {
            return secondarySpaceCoordinate;
        }
        // The boundaries are recomputed on every call, so each mapping allocates a new array.
        double [] boundaries =
            getWindowBoundaries(this.focusPositionNormalized, this.focusSizeNormalized, zoomFactor);
        return focalTransformation(secondarySpaceCoordinate, false,
                boundaries[0], boundaries[1], boundaries[2], boundaries[3]);
    }

    @Override
    public double zoomedToNormalized(double transformedCoordinate) {
        if (focusSizeNormalized <= 0) {
            return transformedCoordinate;
        }
        double [] boundaries =
            getWindowBoundaries(this.focusPositionNormalized, this.focusSizeNormalized, zoomFactor);
        return focalTransformation(transformedCoordinate, true,
                boundaries[2], boundaries[3], boundaries[0], boundaries[1]);
    }

    /**
     * Performs the actual cartesian focal transformation, which is an operation
     * inverse to itself.
     * 
     * @param value_raw
     *            the raw value (in its coordinates)
     * @param back_transformation
     *            should it be transformed back or not
     * @param window_low_raw
     *            the raw value (in its coordinates) which gets displayed at
     *            beginning of local zoom
     * @param window_high_raw
     *            the raw value (in its coordinates) which gets displayed at end
     *            of local zoom
     * @param window_low_trans
     *            the transformed value where the local zoom window is placed at
     *            the beginning
     * @param window_high_trans
     *            the transformed value where the local zoom window is placed at
     *            its end
     * @return the transformed coordinate value
     */
    private double focalTransformation(double value_raw,
            boolean back_transformation, double window_low_raw,
            double window_high_raw, double window_low_trans,
            double window_high_trans) {
        // The exponent is inverted on the way back so that the power curve undoes itself:
        // (t^k)^(1/k) = t.
        double exp;
        if (back_transformation) {
            exp = 1d / zoomFactor;
        } else {
            exp = zoomFactor;
        }
    
        double value_trans;
    
        if (value_raw < window_low_raw) {
            // cartesian fisheye for space between 0 and focus
            value_trans = Math.pow(value_raw / window_low_raw, exp) * window_low_trans;
        } else if (value_raw > window_high_raw) {
            // cartesian fisheye for space between focus and 1
            value_trans = (1 - Math.pow(1 - (value_raw - window_high_raw)
                    / (1 - window_high_raw), exp))
                    * (1 - window_high_trans) + window_high_trans;
        } else {
            // map the space within focus linearly
            value_trans = (value_raw - window_low_raw)
                    / (window_high_raw - window_low_raw)
                    * (window_high_trans - window_low_trans) + window_low_trans;
        }
    
        return value_trans;
    }
    
    private static double[] getWindowBoundaries(double focus_location,
            double focus_width, double zoom_factor) {
        double[] boundaries = new double[4];
    
        double x1w = focus_location - focus_width / 2d;
        double x2w = focus_location + focus_width / 2d;
        // Computes the same boundaries as the bifocal lens; for example, position 0.5, size 0.2
        // and factor 3 give 0.4 to 0.6 normalized and 0.2 to 0.8 zoomed.
        double low_width_percentage_world = focus_width < 1d ? x1w / (1 - focus_width) : 0d;
        double focus_width_zoom = focus_width * zoom_factor;
        double low_width_zoom = low_width_percentage_world
                * (1 - focus_width_zoom);
        double x1z = low_width_zoom;
        double x2z = low_width_zoom + focus_width_zoom;
    
        boundaries[0] = x1w;
        boundaries[1] = x2w;
        boundaries[2] = x1z;
        boundaries[3] = x2z;
        return boundaries;
    }

    public double getFocusPositionNormalized() {
        return focusPositionNormalized;
    }

    public double getFocusSizeNormalized() {
        return focusSizeNormalized;
    }

    public double getZoomFactor() {
        return zoomFactor;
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
        return "CartesianFisheyeZoom (position" + " world, size world, zoomfactor)" + ": " + focusPositionNormalized + ", "
                + focusSizeNormalized + ", " + zoomFactor;
    }

    private final Vector zoomListeners;
}
