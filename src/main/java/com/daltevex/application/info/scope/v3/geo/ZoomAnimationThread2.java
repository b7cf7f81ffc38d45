/*
 * Runs on its own thread and moves the panel's five fisheye values in a straight line from their
 * values at start to the target entry's over a 2000 ms tween, repainting after each step. Each
 * step's five writes happen under animationLock, so a paint never sees half an update. cancel sets
 * stopped, and the loop ends after the current step; it also ends when the tween is finished.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.soom.lens.zoom.selection.ZoomSelectionEntry;
import com.daltevex.util.animation.Tween;

/**
 * Animates the fisheye zoom of the map panel towards a zoom selection.
 */
final class ZoomAnimationThread2 extends AnimationThread2 {

    private ZoomSelectionEntry target;
    private GeoMapPanel panel;

    private boolean stopped = false;

    ZoomAnimationThread2(GeoMapPanel panel, ZoomSelectionEntry target) {
        super(panel);
        this.panel = panel;
        this.target = target;
    }

    @Override
    public final void run() {
        // The start values are read once, so a scrollTo made during the animation is overwritten
        // by the next step.
        double fromR0 = panel.viewTransform.getXWidth();
        double fromR1 = panel.viewTransform.getYWidth();
        double fromR2 = panel.viewTransform.getXFocus();
        double fromR3 = panel.viewTransform.getYFocus();
        double fromR4 = panel.viewTransform.getZoomFactor();
        Tween tween = new Tween(0.0, 1.0, 2000L);
        do {
            double x = tween.getValue();
            // Each value is start plus x times the distance to the target; with x at 0.5, a width
            // going from 0.0 to 0.05 becomes 0.025.
            double r0 = fromR0 + x * (target.getFocusWidth() - fromR0);
            double r1 = fromR1 + x * (target.getFocusHeight() - fromR1);
            double r2 = fromR2 + x * (target.getFocusX() - fromR2);
            double r3 = fromR3 + x * (target.getFocusY() - fromR3);
            double r4 = fromR4 + x * (target.getZoomFactor() - fromR4);
            synchronized (panel.animationLock) {
                panel.viewTransform.setXWidth(r0);
                panel.viewTransform.setYWidth(r1);
                panel.viewTransform.setXFocus(r2);
                panel.viewTransform.setYFocus(r3);
                panel.viewTransform.setZoomFactor(r4);
            }
            panel.repaint();
        }
        while (!tween.isFinished() && !stopped);
    }

    @Override
    public final void cancel() {
        stopped = true;
    }

}
