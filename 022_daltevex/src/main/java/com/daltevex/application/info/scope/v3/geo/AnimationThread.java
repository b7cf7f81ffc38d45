package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.soom.lens.zoom.selection.ZoomSelection;
import com.daltevex.util.animation.LinearInterpolator;

/**
 * Animates the view's zoom from its current state to a target over 2000 ms.
 */
final class AnimationThread extends GeoUpdateThread {
    private boolean stopped = false;

    /**
     * Constructor
     *
     * @param view          the currently attached geomap view
     * @param targetZoomObj the target zoom object
     */
    AnimationThread(GeoMapView view, ZoomSelection targetZoomObj) {
        super(view);
        this.view = view;
        this.target = targetZoomObj;
    }

    /**
     * Running the animation
     */
    @Override
    public void run() {
        // The start values are captured once so each step interpolates from the same origin.
        final double cx = view.viewportZoom.getCenterX();
        final double cy = view.viewportZoom.getCenterY();
        final double dx = view.viewportZoom.getDeltaX();
        final double dy = view.viewportZoom.getDeltaY();
        final double z = view.viewportZoom.getZoom();
        // The factor runs from 0.0 to 1.0 over 2000 ms.
        LinearInterpolator linear = new LinearInterpolator(0.0, 1.0, 2000L);

        do {
            final double f = linear.getValue();

            // Each value is start + f*(target - start), e.g. start 10, target 20, f 0.25 gives
            // 12.5.
            double setcx = cx + f * (target.getCenterX() - cx);
            double setcy = cy + f * (target.getCenterY() - cy);
            double setdx = dx + f * (target.getDeltaX() - dx);
            double setdy = dy + f * (target.getDeltaY() - dy);
            double setz = z + f * (target.getZoom() - z);

            // All five values are written under the paint lock so painting never sees a
            // half-updated zoom.
            synchronized (view.paintLock) {
                view.viewportZoom.setCenterX(setcx);
                view.viewportZoom.setCenterY(setcy);
                view.viewportZoom.setDeltaX(setdx);
                view.viewportZoom.setDeltaY(setdy);
                view.viewportZoom.setZoom(setz);
            }

            view.repaint();
        } while (!linear.isFinished() && !stopped);
    }

    /**
     * Stop the animation
     */
    @Override
    public void cancel() {
        // Checked only at the end of each step, so one more update can still happen.
        stopped = true;
    }

    final GeoMapView view;
    private final ZoomSelection target;
}
