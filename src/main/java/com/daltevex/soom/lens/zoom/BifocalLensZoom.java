package com.daltevex.soom.lens.zoom;

import java.util.Vector;

/**
 * Bifocal lens: the focus window is magnified linearly by zoomFactor, and the space on each side
 * is compressed linearly to fill the rest of [0,1].
 */
public class BifocalLensZoom implements ZoomStrategy {
    /** position of local zoom. */
    private double focusPositionNormalized;
    /** size of local zoom. */
    private double focusSizeNormalized;
    /** zoom factor within local zoom. */
    private double zoomFactor;
    /** zoom compression factor for rest of world. */
    private double compressionFactor;

    /**
     * zoomFactor starts at 1, and focus size 0 makes both mapping methods return their input
     * unchanged.
     */
    public BifocalLensZoom() {
        focusPositionNormalized = 0.5d;
        focusSizeNormalized = 0.0d;
        zoomFactor = 1.0d;

        computeWindowBoundaries();

        // The listener list is assigned after computeWindowBoundaries, which does not fire events,
        // so no event can reach a null list.
        zoomListeners = new Vector();
    }

    public void setZoomFactor(double zoomFactor) {
        if (zoomFactor == this.zoomFactor) {
            return;
        }

        // Caps zoomFactor so the magnified focus never exceeds the whole axis; for example, size
        // 0.25 with factor 8 is capped to 4.
        if (focusSizeNormalized * zoomFactor > 1.0d) {
            this.zoomFactor = 1.0d / focusSizeNormalized;
        } else {
            this.zoomFactor = zoomFactor;
        }
        // The compression factor must be computed before the boundaries, since both depend on the
        // new zoomFactor and callers read them together.
        computeCompressionFactor();
        computeWindowBoundaries();
        fireZoomChanged(new ZoomEvent(this, this));
    }

    /**
     * Sets the parameters of the zoom all at the same time in order to
     * avoid unnecessary clipping.
     *
     * @param focus_position_normalized
     * @param focus_size_normalized
     * @param zoom_factor
     */
    public void setParameters(double focus_position_normalized, double focus_size_normalized, double zoom_factor) {
        if (focus_position_normalized == this.focusPositionNormalized &&
                focus_size_normalized == this.focusSizeNormalized &&
                zoom_factor == this.zoomFactor) {
            return;
        }

        // set focus position according to position and size of focus
        if (focus_position_normalized - focus_size_normalized / 2d < 0) {
            this.focusPositionNormalized = focus_size_normalized / 2d;
        } else if (focus_position_normalized + focus_size_normalized / 2d > 1) {
            this.focusPositionNormalized = 1d - focus_size_normalized / 2d;
        } else {
            this.focusPositionNormalized = focus_position_normalized;
        }

        // set focus size
        this.focusSizeNormalized = focus_size_normalized;

        // clip focus position to avoid excess space outside lens
        if (focus_position_normalized - focus_size_normalized / 2d < 0) {
            this.focusPositionNormalized = focus_size_normalized / 2d;
        } else if (focus_position_normalized + focus_size_normalized / 2d > 1) {
            this.focusPositionNormalized = 1 - focus_size_normalized / 2d;
        }

        // compute zoom factor that provides only fisheye zoom,
        // but no linear magnification
        if (focus_size_normalized * zoom_factor > 1.0d) {
            this.zoomFactor = 1.0d / focus_size_normalized;
        } else {
            this.zoomFactor = zoom_factor;
        }

        computeCompressionFactor();
        computeWindowBoundaries();
        fireZoomChanged(new ZoomEvent(this, this));
    }


    /**
     * Clamps against the current focus size; the zoom factor is not changed.
     */
    public void setFocusPositionNormalized(double focusPositionNormalized) {
        if (focusPositionNormalized == this.focusPositionNormalized) {
            return;
        }

        // set focus position according to position and size of focus
        if (focusPositionNormalized - focusSizeNormalized / 2d < 0) {
            this.focusPositionNormalized = focusSizeNormalized / 2d;
        } else if (focusPositionNormalized + focusSizeNormalized / 2d > 1) {
            this.focusPositionNormalized = 1d - focusSizeNormalized / 2d;
        } else {
            this.focusPositionNormalized = focusPositionNormalized;
        }
        computeWindowBoundaries();
        fireZoomChanged(new ZoomEvent(this, this));
    }


    /**
     * The position is clamped to the new size, and the zoom factor is capped again so that size
     * times factor stays at most 1.
     */
    public void setFocusSizeNormalized(double focusSizeNormalized) {
        if (focusSizeNormalized == this.focusSizeNormalized) {
            return;
        }

        // set focus width
        this.focusSizeNormalized = focusSizeNormalized;

        // check focus is within world range
        if (focusPositionNormalized - focusSizeNormalized / 2d < 0) {
            focusPositionNormalized = focusSizeNormalized / 2d;
        } else if (focusPositionNormalized + focusSizeNormalized / 2d > 1) {
            focusPositionNormalized = 1d - focusSizeNormalized / 2d;
        }
        if (focusSizeNormalized * zoomFactor > 1.0d) {
            zoomFactor = 1.0d / focusSizeNormalized;
        }

        computeCompressionFactor();
        computeWindowBoundaries();
        fireZoomChanged(new ZoomEvent(this, this));
    }


    /**
     * Does not clamp, so the caller must supply a position and size that fit within [0,1]; the
     * zoom factor is capped again as in setZoomFactor.
     */
    public void setLensNormalized(double position, double size) {
        if (position == focusPositionNormalized && size == focusSizeNormalized) {
            return;
        }

        this.focusPositionNormalized = position;
        this.focusSizeNormalized = size;
        if (focusSizeNormalized * zoomFactor > 1.0d) {
            zoomFactor = 1.0d / focusSizeNormalized;
        }

        computeCompressionFactor();
        computeWindowBoundaries();
        fireZoomChanged(new ZoomEvent(this, this));
    }


    /**
     * Sets the local zoom window in normalized world units [0..1].
     *
     * @param source The source of the view manipulation event.
     * @param lowNormalized
     * @param highNormalized
     */
    public void setZoomWindowNormalized(Object source, double lowNormalized, double highNormalized) {
        // Inverts the window computation: the zoomed width divided by the factor gives the
        // normalized focus size. For example, a window 0.2 to 0.6 at factor 2 gives a size of 0.2.
        double focus_size = (highNormalized - lowNormalized) / zoomFactor;
        double focus_pos = lowNormalized * (1 - focus_size) / (1 - focus_size * zoomFactor) + focus_size / 2;

        setFocusSizeNormalized(focus_size);
        setFocusPositionNormalized(focus_pos);
        // Listeners can receive up to three events here: one from each setter and this one
        // carrying the caller's source.
        fireZoomChanged(new ZoomEvent(source, this));
    }

    @Override
    public double normalizedToZoomed(double value) {
        // A size of zero or less disables the lens and makes the mapping the identity.
        if (focusSizeNormalized <= 0) {
            return value;
        }
        return focalTransformation(value, false,
                windowBoundaries[0], windowBoundaries[1], windowBoundaries[2], windowBoundaries[3]);
    }


    @Override
    public double zoomedToNormalized(double value) {
        if (focusSizeNormalized <= 0) {
            return value;
        }
        // The boundary pairs are swapped so the same piecewise-linear function runs from zoomed
        // back to normalized.
        return focalTransformation(value, true,
                windowBoundaries[2], windowBoundaries[3], windowBoundaries[0], windowBoundaries[1]);
    }


    /**
     * Performs the actual focal transformation, which is an operation inverse
     * to itself.
     *
     * @param  value_raw the raw value (in its coordinates)
     * @param  back_transformation should it be transformed back or not
     * @param  window_low_raw the raw value (in its coordinates) which gets displayed at beginning of local zoom
     * @param  window_high_raw the raw value (in its coordinates) which gets displayed at end of local zoom
     * @param  window_low_trans the transformed value where the local zoom window is placed at the beginning
     * @param  window_high_trans the transformed value where the local zoom window is placed at its end
     * @return the transformed coordinate value
     */
    private static double focalTransformation(double value_raw, boolean back_transformation,
                                              double window_low_raw, double window_high_raw,
                                              double window_low_trans, double window_high_trans) {
        double value_trans;

        // Each branch divides by a window bound, so a window touching 0 or 1 leaves an outer
        // branch that is never reached by in-range values.
        if (value_raw < window_low_raw) {
            // compress space between 0 and left end of local zoom linearly
            // back from normalized to zoomed: map it to the remaining
            // space outside the local zoom such that it gets
            // translated to the left part of it
            value_trans = value_raw / window_low_raw * window_low_trans;
        } else if (value_raw > window_high_raw) {
            // compress space between local zoom and right end of world linearly
            // back from normalized to zoomed: map it to the remaining
            // space outside the local zoom such that it gets
            // translated to the right part of it
            value_trans = (value_raw - window_high_raw) / (1 - window_high_raw) * (1 - window_high_trans) + window_high_trans;
        } else {
            // map the space within focus linearly
            // back from normalized to zoomed: map it to the available
            // space within the local zoom
            value_trans = (value_raw - window_low_raw) / (window_high_raw - window_low_raw) * (window_high_trans - window_low_trans) + window_low_trans;
        }

        return value_trans;
    }

    private void computeWindowBoundaries() {
        // world percentages of focus window boundaries
        double x1w = focusPositionNormalized - focusSizeNormalized / 2d;
        double x2w = focusPositionNormalized + focusSizeNormalized / 2d;
        // percent space of the world on the left side of window
        double low_size_percentage_world = x1w / (1 - focusSizeNormalized);
        // focus window size on zoomed space
        double focus_size_zoom = focusSizeNormalized * zoomFactor;
        // offset in left part of zoomed space
        double low_size_zoom = low_size_percentage_world * (1 - focus_size_zoom);
        // boundaries of focus window on zoomed space
        double x1z = low_size_zoom;
        double x2z = low_size_zoom + focus_size_zoom;

        windowBoundaries[0] = x1w;
        windowBoundaries[1] = x2w;
        windowBoundaries[2] = x1z;
        windowBoundaries[3] = x2z;
    }

    public double getLensBoundaryLowZoomed() {
        return windowBoundaries[2];
    }


    public double getLensBoundaryHighZoomed() {
        return windowBoundaries[3];
    }


    /**
     * Returns a new array, so callers cannot alter the stored boundaries.
     */
    public double[] getLensBoundariesZoomed() {
        double[] lens_boundaries = new double[2];
        lens_boundaries[0] = windowBoundaries[2];
        lens_boundaries[1] = windowBoundaries[3];
        return lens_boundaries;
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


    private void computeCompressionFactor() {
        // This is the scale applied outside the focus; size 0.2 at factor 2 gives 0.6/0.8 = 0.75.
        compressionFactor = (1d - zoomFactor * focusSizeNormalized) / (1d - focusSizeNormalized);
    }


    public double getCompressionFactor() {
        return compressionFactor;
    }

    public boolean isLensActive() {
        return (focusSizeNormalized > 0d);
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
        // Listeners are called in order of registration, on the calling thread.
        for (int i = 0; i < zoomListeners.size(); i++) {
            ZoomListener zoomListener = (ZoomListener) zoomListeners.elementAt(i);
            zoomListener.zoomChanged(event);
        }
    }

    @Override
    public String toString() {
        return getClass().getName() + " (position" + " world, size world, zoomfactor)" + ": "
                + focusPositionNormalized + ", "
                + focusSizeNormalized + ", "
                + zoomFactor;
    }

    /**
     * Window boundaries: the low and high end of the local zoom window in
     * normalized coordinates, followed by the same in zoomed coordinates.
     */
    final double[] windowBoundaries = new double[4];

    private final Vector zoomListeners;
}
