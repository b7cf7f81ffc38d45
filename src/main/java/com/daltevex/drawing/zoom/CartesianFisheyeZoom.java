/*
 * Maps unit-range coordinates per axis through a fisheye. A focus window is stretched linearly by
 * one zoom factor shared by both axes, while the bands outside it are bent by a power law that
 * uses that factor as its exponent. No boundaries are cached: each transform call rebuilds the
 * four window edges from the current focus, size and factor, so the setters only clamp and store
 * values. Set the size before the center, because the center clamp uses the stored size; the size
 * setters also re-apply the zoom cap for the new size.
 */
package com.daltevex.drawing.zoom;

/**
 * Implementation of the CartesianFisheyeDistortion algorithm
 *
 */
public class CartesianFisheyeZoom implements ZoomStrategy {
    /**
     * Default constructor.
     *
     */
    public CartesianFisheyeZoom() {
        focusXworld = 0.5;
        focusYworld = 0.5;
        focusWidthWorld = 0;
        focusHeightWorld = 0;
    }

    /**
     * Parametrized constructor.
     */
    public CartesianFisheyeZoom(double focusXworld, double focusYworld, double focusWidthWorld,
                                double focusHeightWorld, double zoomFactor) {
        this.focusXworld = focusXworld;
        this.focusYworld = focusYworld;
        this.focusWidthWorld = focusWidthWorld;
        this.focusHeightWorld = focusHeightWorld;
        this.zoomFactor = zoomFactor;
    }

    public void setZoomFactor(double zoomFactor) {
        // For example, width 0.25, height 0.5 and a request of 5 give 4 from the width cap, then 2
        // from the height cap.
        if ( focusWidthWorld*zoomFactor > 1 ) {
            zoomFactor = 1/focusWidthWorld;  // Correct horizontal zoom factor
        }
        if ( focusHeightWorld*zoomFactor > 1 ) {
            this.zoomFactor = 1/focusHeightWorld;  // Then correct vertical zoom factor
        } else {
            this.zoomFactor = zoomFactor;
        }
    }

    /**
     *  Lens focus fit in screen correction if needed
     *
     * @param focusXworld
     */
    public void setFocusXworld(double focusXworld) {
        // Clamps the center so the focus window stays inside 0..1; for example, width 0.2 and a
        // request of 0.05 yield 0.1.
        if ( focusXworld - focusWidthWorld/2 < 0 ) {
            this.focusXworld = focusWidthWorld/2;
        } else if ( focusXworld + focusWidthWorld/2 > 1 ) {
            this.focusXworld = 1-focusWidthWorld/2;
        } else {
            this.focusXworld = focusXworld;
        }
    }

    /**
     * Lens focus fit in screen correction if needed
     *
     * @param focusYworld
     */
    public void setFocusYworld(double focusYworld) {
        if ( focusYworld - focusHeightWorld/2 < 0 ) {
            this.focusYworld = focusHeightWorld/2;
        } else if ( focusYworld + focusHeightWorld/2 > 1 ) {
            this.focusYworld = 1-focusHeightWorld/2;
        } else {
            this.focusYworld = focusYworld;
        }
    }

    /**
     * Lens focus fit in screen correction if needed
     *
     * @param focusWidthWorld
     */
    public void setFocusWidthWorld(double focusWidthWorld) {
        // The boundaries are not recomputed here, because they are derived again on every
        // transformation call.
        this.focusWidthWorld = focusWidthWorld;
        // Re-caps the current factor against the new width so width*zoom stays at most 1; for
        // example, zoom 4 with a new width of 0.5 drops to 2.
        setZoomFactor(zoomFactor);

        // Prevent lens rubberbanding
        if ( focusXworld - focusWidthWorld/2 < 0 ) {
            focusXworld = focusWidthWorld/2;
        } else if ( focusXworld + focusWidthWorld/2 > 1 ) {
            focusXworld = 1-focusWidthWorld/2;
        }
    }

    /**
     * Lens focus fit in screen correction if needed
     *
     * @param focusHeightWorld
     */
    public void setFocusHeightWorld(double focusHeightWorld) {
        this.focusHeightWorld = focusHeightWorld;
        setZoomFactor(zoomFactor);

        // Prevent lens rubberbanding
        if ( focusYworld - focusHeightWorld/2 < 0 ) {
            focusYworld = focusHeightWorld/2;
        } else if ( focusYworld + focusHeightWorld/2 > 1 ) {
            focusYworld = 1-focusHeightWorld/2;
        }
    }


    @Override
    public double worldXToZoomedX(double x) {
        // A non-positive size means identity, which also avoids a zero-width window in the linear
        // piece.
        if ( focusWidthWorld <= 0 )
            return x;
        else {
            // The boundaries are built fresh on each call, so a setter change is visible at once,
            // at the cost of one small array per call.
            double[] windowBoundaries = getWindowBoundaries(focusXworld, focusWidthWorld, zoomFactor);
            return focalTransformation(x, false,
                    windowBoundaries[0], windowBoundaries[1],
                    windowBoundaries[2], windowBoundaries[3]);
        }
    }

    @Override
    public double worldYToZoomedY(double y) {
        if ( focusHeightWorld <= 0 )
            return y;
        else {
            double[] windowBoundaries = getWindowBoundaries(focusYworld, focusHeightWorld, zoomFactor);
            return focalTransformation(y, false,
                    windowBoundaries[0], windowBoundaries[1],
                    windowBoundaries[2], windowBoundaries[3]);
        }
    }


    @Override
    public double zoomedXToWorldX(double x) {
        if ( focusWidthWorld <= 0 )
            return x;
        else {
            double[] windowBoundaries = getWindowBoundaries(focusXworld, focusWidthWorld, zoomFactor);
            // Passing the zoomed edges as the raw window and the world edges as targets, with the
            // flag set, runs the map backward.
            return focalTransformation(x, true,
                    windowBoundaries[2], windowBoundaries[3],
                    windowBoundaries[0], windowBoundaries[1]);
        }
    }

    @Override
    public double zoomedYToWorldY(double y) {
        if ( focusHeightWorld <= 0 )
            return y;
        else {
            double[] windowBoundaries = getWindowBoundaries(focusYworld, focusHeightWorld, zoomFactor);
            return focalTransformation(y, true,
                    windowBoundaries[2], windowBoundaries[3],
                    windowBoundaries[0], windowBoundaries[1]);
        }
    }

    /**
     * Inside the window the map is linear. Below it, the value's fraction of the lower band is
     * raised to the zoom factor; above it, the fraction measured down from 1 is raised instead.
     * The back direction uses 1/zoom as the exponent, which undoes the power. With world window
     * 0.4..0.6, zoomed window 0.3..0.7 and zoom 2, 0.2 maps to (0.5)^2*0.3 = 0.075, and 0.075 maps
     * back to (0.25)^0.5*0.4 = 0.2. On the upper side, 0.8 maps to (1-0.25)*0.3+0.7 = 0.925.
     */
    private double focalTransformation(double value_raw, boolean back_transformation,
                                       double window_low_raw, double window_high_raw,
                                       double window_low_trans, double window_high_trans) {

        double value_trans;
        double D, fisheye_zoomfactor;

        if ( back_transformation )
            fisheye_zoomfactor = 1/zoomFactor;
        else
            fisheye_zoomfactor = zoomFactor;

        if ( value_raw < window_low_raw ) {
            // Power-law compression for value under low focal window boundary
            D = Math.pow(value_raw/window_low_raw, fisheye_zoomfactor);
            value_trans = D * window_low_trans;
        } else if ( value_raw > window_high_raw ) {
            // Power-law compression for value over high focal window boundary
            D = Math.pow((1 - (value_raw-window_high_raw)/(1 - window_high_raw )), fisheye_zoomfactor);
            value_trans = (1-D)*(1 - window_high_trans) + window_high_trans;
        } else {
            // Linear zoom between window boundaries
            value_trans = ( value_raw - window_low_raw )/(window_high_raw - window_low_raw )*(window_high_trans - window_low_trans)
                          + window_low_trans;
        }

       return value_trans;
    }

    /**
     * Returns world edges in [0] and [1] and zoomed edges in [2] and [3], with the zoomed window
     * keeping the world share of the space below it. For example, focus 0.5, width 0.2 and zoom 2
     * give 0.4, 0.6, 0.3 and 0.7.
     */
    private double[] getWindowBoundaries(double focus_location, double focus_width, double zoom_factor) {
        double[] boundaries = new double[4];
        double x1w, x2w, x1z, x2z;
        double low_width_percentage_world;
        double low_width_zoom, focus_width_zoom;

        x1w = focus_location - focus_width/2.0;
        x2w = focus_location + focus_width/2.0;
        low_width_percentage_world = x1w/(1.0 - focus_width);

        focus_width_zoom = focus_width * zoom_factor;

        low_width_zoom = low_width_percentage_world * (1.0 - focus_width_zoom);

        x1z = low_width_zoom;
        x2z = low_width_zoom + focus_width_zoom;

        boundaries[0] = x1w;
        boundaries[1] = x2w;
        boundaries[2] = x1z;
        boundaries[3] = x2z;

        return boundaries;
    }

    public double getFocusXworld() {
        return focusXworld;
    }

    public double getFocusYworld() {
        return focusYworld;
    }

    public double getFocusWidthWorld() {
        return focusWidthWorld;
    }

    public double getFocusHeightWorld() {
        return focusHeightWorld;
    }

    /**
     * The single factor serves both axes.
     */
    public double getZoomFactor() {
        return zoomFactor;
    }

    @Override
    public void addZoomListener(ZoomListener listener) {
    }

    @Override
    public void removeZoomListener(ZoomListener listener) {
    }

    @Override
    public String toString() {
        return "CartesianFisheyeZoom (xw, yw, ww, hw, zf): "
               + focusXworld + ", "
               + focusYworld + ", "
               + focusWidthWorld + ", "
               + focusHeightWorld + ", "
               + zoomFactor;
    }

    // Below are the parameters of the transformation function.
    private double focusXworld;
    private double focusYworld;
    private double focusWidthWorld;
    private double focusHeightWorld;
    /**
     * Shared by both axes, it serves as the linear stretch inside the focus window and as the
     * exponent of the outer compression.
     */
    private double zoomFactor;
}
