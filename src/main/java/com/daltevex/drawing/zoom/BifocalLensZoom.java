/*
 * Maps coordinates in the unit range between world and zoomed space, separately per axis, with a
 * piecewise-linear lens. A focus window around a center point is stretched by the zoom factor, and
 * the two outer bands are squeezed so the whole range still fills 0 to 1. When a setter changes a
 * value, it clamps its input and refreshes the cached window boundaries for its axis. Setters that
 * change a zoom factor or focus size also refresh the compression factors. Each setter then
 * notifies every registered listener. The four transformation methods read only those cached
 * boundaries, so state changes must go through the setters.
 */
package com.daltevex.drawing.zoom;

import java.util.Vector;

/**
 * The BifocalLensZoom computes the zoom based on "window" boundaries: values inside the focus window
 * are magnified linearly, values outside of it are compressed linearly.
 */
public class BifocalLensZoom implements ZoomStrategy {

    /**
     * Field initializers have already allocated both boundary arrays when these calls run. With
     * width 0 and zoom 1, each axis gets all four boundaries at 0.5, and the transforms stay
     * identity because the width is not positive.
     */
    public BifocalLensZoom() {
        focusXWorld = 0.5;
        focusYWorld = 0.5;
        focusWidthWorld = 0;
        focusHeightWorld = 0;
        zoomFactorX = 1;
        zoomFactorY = 1;
        computeWindowBoundaries(windowBoundariesX, focusXWorld, focusWidthWorld, zoomFactorX);
        computeWindowBoundaries(windowBoundariesY, focusYWorld, focusHeightWorld, zoomFactorY);
        zoomListeners = new Vector<ZoomListener>();
    }

    public void setZoomFactor(double zoomFactor) {

        // Returns without firing only when both axes already hold this factor; if just one axis
        // matches, both are still recomputed.
        if ( zoomFactor == zoomFactorX && zoomFactor == zoomFactorY )
            return;

        // The factor is capped by the width, then by the height, and is then applied to X and Y
        // alike.
        if ( focusWidthWorld*zoomFactor > 1.0 ) {
            // The local copy is capped first so the height check below sees the reduced value. For
            // example, width 0.25, height 0.5 and a request of 5 give 4 after the width cap, then
            // 2 after the height cap.
            zoomFactor = 1/focusWidthWorld;
        }
        if ( focusHeightWorld*zoomFactor > 1.0 ) {
            zoomFactorX = 1/focusHeightWorld;
        } else {
            zoomFactorX = zoomFactor;
        }

        // Y always receives the X result, so after this call both axes share one factor even if
        // they differed before.
        zoomFactorY = zoomFactorX;
        computeCompressionFactors();
        computeWindowBoundaries(windowBoundariesX, focusXWorld, focusWidthWorld, zoomFactorX);
        computeWindowBoundaries(windowBoundariesY, focusYWorld, focusHeightWorld, zoomFactorY);

        fireZoomChanged(new ZoomEvent(this, this));
    }

    public void setZoomFactorX(double zoomFactor) {
        if ( zoomFactor == zoomFactorX )
            return;

        // Caps the factor so the zoomed focus width, width*zoom, never exceeds the full range of
        // 1; for example, width 0.4 and a request of 3 yield 2.5.
        if ( focusWidthWorld*zoomFactor > 1 ) {
            zoomFactorX = 1/focusWidthWorld;
        } else {
            zoomFactorX = zoomFactor;
        }

        computeCompressionFactors();

        computeWindowBoundaries(windowBoundariesX, focusXWorld, focusWidthWorld, zoomFactorX);

        fireZoomChanged(new ZoomEvent(this, this));
    }

    public void setZoomFactorY(double zoomFactor) {
        if ( zoomFactor == zoomFactorY )
            return;

        if ( focusHeightWorld*zoomFactor > 1 ) {
            zoomFactorY = 1/focusHeightWorld;
        } else {
            zoomFactorY = zoomFactor;
        }

        computeCompressionFactors();

        computeWindowBoundaries(windowBoundariesY, focusYWorld, focusHeightWorld, zoomFactorY);

        fireZoomChanged(new ZoomEvent(this, this));
    }

    public void setFocusXWorld(double focusXworld) {
        if ( focusXworld == focusXWorld )
            return;

        // Clamps the center so the whole window lies in 0..1. With width 0.2, a request of 0.05
        // yields 0.1 and a request of 0.97 yields 0.9.
        if ( focusXworld - focusWidthWorld/2 < 0 ) {
            focusXWorld = focusWidthWorld/2;
        } else if ( focusXworld + focusWidthWorld/2 > 1 ) {
            focusXWorld = 1-focusWidthWorld/2;
        } else {
            focusXWorld = focusXworld;
        }

        computeWindowBoundaries(windowBoundariesX, focusXWorld, focusWidthWorld,
                zoomFactorX);

        fireZoomChanged(new ZoomEvent(this, this));
    }

    public void setFocusYWorld(double focusYworld) {
        if ( focusYworld == focusYWorld )
            return;

        if ( focusYworld - focusHeightWorld/2 < 0 ) {
            focusYWorld = focusHeightWorld/2;
        } else if ( focusYworld + focusHeightWorld/2 > 1 ) {
            focusYWorld = 1-focusHeightWorld/2;
        } else {
            focusYWorld = focusYworld;
        }

        computeWindowBoundaries(windowBoundariesY, focusYWorld, focusHeightWorld,
                zoomFactorY);

        fireZoomChanged(new ZoomEvent(this, this));
    }

    public void setFocusWidthWorld(double focusWidthWorld) {
        if ( focusWidthWorld == this.focusWidthWorld )
            return;

        // The field is stored before the clamping below, so the center is pushed inward using the
        // new width.
        this.focusWidthWorld = focusWidthWorld;

        // Prevent lens rubberbanding
        if ( focusXWorld - focusWidthWorld/2 < 0 ) {
            focusXWorld = focusWidthWorld/2;
        } else if ( focusXWorld + focusWidthWorld/2 > 1 ) {
            focusXWorld = 1-focusWidthWorld/2;
        }

        computeCompressionFactors();

        computeWindowBoundaries(windowBoundariesX, focusXWorld, focusWidthWorld,
                zoomFactorX);

        fireZoomChanged(new ZoomEvent(this, this));
    }

    public void setFocusHeightWorld(double focusHeightWorld) {
        if ( focusHeightWorld == this.focusHeightWorld )
            return;

        this.focusHeightWorld = focusHeightWorld;

        // Prevent lens rubberbanding
        if ( focusYWorld - focusHeightWorld/2 < 0 ) {
            focusYWorld = focusHeightWorld/2;
        } else if ( focusYWorld + focusHeightWorld/2 > 1 ) {
            focusYWorld = 1-focusHeightWorld/2;
        }

        computeCompressionFactors();

        computeWindowBoundaries(windowBoundariesY, focusYWorld, focusHeightWorld,
                zoomFactorY);

        fireZoomChanged(new ZoomEvent(this, this));
    }

    public void setZoomWindowX(double x1, double x2) {
        // Inverts the boundary formula to find the world width whose zoomed span equals x2-x1 at
        // the current factor, and the center whose zoomed low edge lands on x1. For example, x1
        // 0.3, x2 0.7 and zoom 2 give width 0.2 and focus 0.3*0.8/0.6+0.1 = 0.5.
        double width = (x2-x1)/zoomFactorX;
        double focus = x1 * (1-width)/(1 - width*zoomFactorX) + width/2;
        // The width must be set before the center so the center clamp uses the new width; each
        // setter also fires its own event in addition to the one below.
        setFocusWidthWorld(width);
        setFocusXWorld(focus);

        fireZoomChanged(new ZoomEvent(this, this));
    }

    public void setZoomWindowY(double y1, double y2) {
        double height = (y2-y1)/zoomFactorY;
        double focus = y1 * (1-height)/(1 - height*zoomFactorY) + height/2;
        setFocusHeightWorld(height);
        setFocusYWorld(focus);

        fireZoomChanged(new ZoomEvent(this, this));
    }

    @Override
    public double worldXToZoomedX(double x) {
        // A non-positive width means no lens, and returning early keeps focalTransformation from
        // dividing by a zero-width window.
        if ( focusWidthWorld <= 0 )
            return x;
        else
            return focalTransformation(x, false,
                    windowBoundariesX[0], windowBoundariesX[1],
                    windowBoundariesX[2], windowBoundariesX[3]);
    }

    @Override
    public double worldYToZoomedY(double y) {
        if ( focusHeightWorld <= 0 )
            return y;
        else
            return focalTransformation(y, false,
                    windowBoundariesY[0], windowBoundariesY[1],
                    windowBoundariesY[2], windowBoundariesY[3]);
    }

    @Override
    public double zoomedXToWorldX(double x) {
        // The inverse swaps the world and zoomed boundary pairs, so the same piecewise-linear map
        // runs backward.
        if ( focusWidthWorld <= 0 )
            return x;
        else
            return focalTransformation(x, true,
                    windowBoundariesX[2], windowBoundariesX[3],
                    windowBoundariesX[0], windowBoundariesX[1]);
    }

    @Override
    public double zoomedYToWorldY(double y) {
        if ( focusHeightWorld <= 0 )
            return y;
        else
            return focalTransformation(y, true,
                    windowBoundariesY[2], windowBoundariesY[3],
                    windowBoundariesY[0], windowBoundariesY[1]);
    }

    /**
     * Maps a value through three linear pieces joining (0,0), (low_raw,low_trans),
     * (high_raw,high_trans) and (1,1). With world window 0.4..0.6 and zoomed window 0.3..0.7, 0.2
     * maps to 0.15, 0.5 to 0.5 and 0.8 to 0.85; direction comes from which pairs the caller
     * passes.
     */
    private double focalTransformation(double value_raw, boolean back_transformation,
                                       double window_low_raw, double window_high_raw,
                                       double window_low_trans, double window_high_trans)
    {
        double value_trans;
        if ( value_raw < window_low_raw ) {
            // Linear compression for value under low focal window boundary
            value_trans = (value_raw/window_low_raw) * window_low_trans;
        } else if ( value_raw > window_high_raw ) {
            // Linear compression for value over high focal window boundary
            value_trans = ( value_raw - window_high_raw)/(1 - window_high_raw )*(1 - window_high_trans)
                    + window_high_trans;
        } else {
            // Linear zoom between window boundaries
            value_trans = ( value_raw - window_low_raw )/(window_high_raw - window_low_raw )*(window_high_trans - window_low_trans)
                    + window_low_trans;
        }

        return value_trans;
    }

    /**
     * Fills boundaries with the world low and high edges in [0] and [1] and the zoomed low and
     * high edges in [2] and [3]. The zoomed window keeps the same share of the leftover space
     * below it as in world space. For example, focus 0.5, width 0.2 and zoom 2 give world
     * 0.4..0.6, share 0.4/0.8 = 0.5, zoomed width 0.4, zoomed low 0.5*0.6 = 0.3, and a zoomed
     * window of 0.3..0.7.
     */
    private void computeWindowBoundaries(double[] boundaries, double focus_location, double focus_width, double zoom_factor) {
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
    }

    /**
     * Returns the zoomed edge, not the world edge, of the X window.
     */
    public double getWindowLowX() {
        return windowBoundariesX[2];
    }

    public double getWindowHighX() {
        return windowBoundariesX[3];
    }

    public double getWindowLowY() {
        return windowBoundariesY[2];
    }

    public double getWindowHighY() {
        return windowBoundariesY[3];
    }

    public double getFocusXWorld() {
        return focusXWorld;
    }

    public double getFocusYWorld() {
        return focusYWorld;
    }

    public double getFocusWidthWorld() {
        return focusWidthWorld;
    }

    public double getFocusHeightWorld() {
        return focusHeightWorld;
    }

    /**
     * Reports the X factor, which matches Y after setZoomFactor or after equal per-axis calls.
     */
    public double getZoomFactor() {
        return zoomFactorX;
    }

    public double getZoomFactorX() {
        return zoomFactorX;
    }

    public double getZoomFactorY() {
        return zoomFactorY;
    }

    /**
     * Slope of the outer bands: the space left after zooming divided by the world space outside
     * the window. For example, width 0.2 and zoom 2 give 0.6/0.8 = 0.75, matching the 0.3 over 0.4
     * band in the boundary example.
     */
    private void computeCompressionFactors() {
        compressionFactorX = (1-zoomFactorX*focusWidthWorld)/(1-focusWidthWorld);
        compressionFactorY = (1-zoomFactorY*focusHeightWorld)/(1-focusHeightWorld);
    }

    public double getCompressionFactorX() {
        return compressionFactorX;
    }

    public double getCompressionFactorY() {
        return compressionFactorY;
    }

    public boolean isLensActive() {
        // True when either axis has a positive size, even if the other axis still maps as
        // identity.
        return focusWidthWorld>0 || focusHeightWorld>0;
    }

    @Override
    public void addZoomListener(ZoomListener listener) {
        zoomListeners.addElement(listener);
    }

    @Override
    public void removeZoomListener(ZoomListener listener) {
        zoomListeners.removeElement(listener);
    }

    private void fireZoomChanged(ZoomEvent event) {
        // Listeners run synchronously, in registration order, on the calling thread.
        for ( int i = 0; i < zoomListeners.size(); i++ ) {
            ZoomListener zoomListener = (ZoomListener) zoomListeners.elementAt(i);
            zoomListener.zoomChanged(event);
        }
    }

    @Override
    public String toString() {
        return getClass().getName() + " (xw, yw, ww, hw, zfx, zfy): "
               + focusXWorld+ ", "
               + focusYWorld + ", "
               + focusWidthWorld + ", "
               + focusHeightWorld + ", "
               + zoomFactorX + ", "
               + zoomFactorY;
    }

    /**
     * Cached per axis and read by the transforms: world low, world high, zoomed low, zoomed high.
     */
    private double[] windowBoundariesX = new double[4];
    private double[] windowBoundariesY = new double[4];
    private double focusXWorld;
    private double focusYWorld;
    private double focusWidthWorld;
    private double focusHeightWorld;
    private double zoomFactorX;
    private double zoomFactorY;
    /**
     * Refreshed only when a zoom factor or focus size changes through a setter.
     */
    private double compressionFactorX;
    private double compressionFactorY;
    private Vector zoomListeners;
}
