/*
 * Animates a geo map view's viewport from its current focus and zoom toward a target zoom
 * selection on its own thread. run reads the starting focus position, focus size and zoom factor
 * once, then on each pass takes a tween value and writes linearly interpolated values into the
 * view's viewportZoom under the view's paintLock, then asks for a repaint. The loop ends when the
 * tween reports it is finished or cancel has set the stop flag; the body always runs at least
 * once.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.soom.lens.zoom.selection.ZoomSelectionEntry;
import com.daltevex.util.animation.Tween;

final class AnimationThread extends GeoUpdateThread {
    /**
     * Set by cancel and checked only after a step has been written, so one more step can still be
     * applied after cancel is called.
     */
    private boolean stopped = false;

    /**
     * Constructor
     *
     * @param view          the currently attached geomap view
     * @param targetZoomObj the target zoom object
     */
    AnimationThread(GeoMapView view, ZoomSelectionEntry targetZoomObj) {
        super(view);
        this.view = view;
        this.target = targetZoomObj;
    }

    /**
     * Running the animation
     */
    @Override
    public void run() {
        // Start values are read once before the loop, so every step interpolates from the original
        // position rather than from the previous step.
        final double cx = view.viewportZoom.getFocusXworld();
        final double cy = view.viewportZoom.getFocusYworld();
        final double dx = view.viewportZoom.getFocusWidthWorld();
        final double dy = view.viewportZoom.getFocusHeightWorld();
        final double z = view.viewportZoom.getZoomFactor();
        Tween linear = new Tween(0.0, 1.0, 2000L);

        do {
            final double f = linear.getValue();

            // With f as the fraction, f of 0 keeps the start and f of 1 lands on the target; for
            // example, cx 10, target x 30 and f 0.25 give 15.
            double setcx = cx + f * (target.getFocusX() - cx);
            double setcy = cy + f * (target.getFocusY() - cy);
            double setdx = dx + f * (target.getFocusWidth() - dx);
            double setdy = dy + f * (target.getFocusHeight() - dy);
            double setz = z + f * (target.getZoomFactor() - z);

            // The five values are written under one lock, so code holding the same lock sees all
            // values of a step or none of them.
            synchronized (view.paintLock) {
                view.viewportZoom.setFocusXworld(setcx);
                view.viewportZoom.setFocusYworld(setcy);
                view.viewportZoom.setFocusWidthWorld(setdx);
                view.viewportZoom.setFocusHeightWorld(setdy);
                view.viewportZoom.setZoomFactor(setz);
            }

            view.repaint();
        } while (!linear.isFinished() && !stopped);
    }

    /**
     * Stop the animation
     */
    @Override
    public void cancel() {
        stopped = true;
    }

    final GeoMapView view;
    private final ZoomSelectionEntry target;
}
