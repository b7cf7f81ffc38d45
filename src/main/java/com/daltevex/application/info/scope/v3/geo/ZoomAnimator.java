/*
 * Animates a plot view's viewport on a timer thread, moving from its current focus and zoom to a
 * zoom selection entry. It stops when the tween finishes or when cancel is called.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.soom.lens.zoom.selection.ZoomSelectionEntry;
import com.daltevex.util.animation.Tween;

final class ZoomAnimator extends GeoTimerThread {

    final GeoPlotView view;

    private final ZoomSelectionEntry target;

    private boolean cancelled = false;

    ZoomAnimator(final GeoPlotView plotView, final ZoomSelectionEntry target) {
        super(plotView);
        this.view = plotView;
        this.target = target;
    }

    @Override
    public void run() {
        // Start values are read once, so every frame interpolates from the viewport as it was when
        // run began.
        final double startX = view.viewportZoom.getFocusXworld();
        final double startY = view.viewportZoom.getFocusYworld();
        final double startW = view.viewportZoom.getFocusWidthWorld();
        final double startH = view.viewportZoom.getFocusHeightWorld();
        final double startZoom = view.viewportZoom.getZoomFactor();

        final Tween interpolator = new Tween(0.0, 1.0, 2000L);
        // A do-while loop ensures at least one frame is set and repainted. cancel is noticed only
        // after a frame.
        do {
            final double fraction = interpolator.getValue();
            // Each field is interpolated linearly. With startX 100, a target of 300 and a fraction
            // of 0.25, x is 150.
            final double x = startX + fraction * (target.getFocusX() - startX);
            final double y = startY + fraction * (target.getFocusY() - startY);
            final double w = startW + fraction * (target.getFocusWidth() - startW);
            final double h = startH + fraction * (target.getFocusHeight() - startH);
            final double zoom = startZoom + fraction * (target.getZoomFactor() - startZoom);
            // All five viewport fields are written under paintLock, so code holding the same lock
            // never sees a mix of old and new values.
            synchronized (view.paintLock) {
                view.viewportZoom.setFocusXworld(x);
                view.viewportZoom.setFocusYworld(y);
                view.viewportZoom.setFocusWidthWorld(w);
                view.viewportZoom.setFocusHeightWorld(h);
                view.viewportZoom.setZoomFactor(zoom);
            }
            view.repaint();
        } while (!interpolator.isFinished() && !cancelled);
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
