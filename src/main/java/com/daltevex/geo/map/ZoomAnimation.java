/*
 * Background thread that moves both of the panel's zoom lenses from their current position, size
 * and factor towards a selected entry. It steps as a Tween goes from 0 to 1 and repaints after
 * each step until the tween finishes or cancel is called.
 */
package com.daltevex.geo.map;

import com.daltevex.soom.lens.zoom.selection.ZoomSelectionEntry;
import com.daltevex.util.animation.Tween;

final class ZoomAnimation extends AnimationThread {

    private DefaultMapPanel panel;

    private boolean cancelled = false;

    private ZoomSelectionEntry target;

    ZoomAnimation(DefaultMapPanel panel, ZoomSelectionEntry target) {
        super(panel);
        this.panel = panel;
        this.target = target;
    }

    @Override
    public final void run() {
        final double xSize0 = panel.xZoom.getSize();
        final double ySize0 = panel.yZoom.getSize();
        final double xPosition0 = panel.xZoom.getPosition();
        final double yPosition0 = panel.yZoom.getPosition();
        final double xZoomFactor0 = panel.xZoom.getZoomFactor();
        final double yZoomFactor0 = panel.yZoom.getZoomFactor();
        final Tween tween = new Tween(0, 1, 2000);
        do {
            // Each value moves linearly as start + t * (target - start), so a size of 0.05 heading
            // for 0.25 is 0.15 at t = 0.5. Both axes share the same target zoom factor.
            final double t = tween.getValue();
            double xSize = xSize0 + t * (target.getFocusWidth() - xSize0);
            double ySize = ySize0 + t * (target.getFocusHeight() - ySize0);
            double xPosition = xPosition0 + t * (target.getFocusX() -  xPosition0);
            double yPosition = yPosition0 + t * (target.getFocusY() -  yPosition0);
            double xZoomFactor = xZoomFactor0 + t * (target.getZoomFactor() -  xZoomFactor0);
            double yZoomFactor = yZoomFactor0 + t * (target.getZoomFactor() -  yZoomFactor0);

            // All four lens changes and the cache clear happen under the panel lock, so each step
            // is applied as a whole.
            synchronized (panel.lock) {
                panel.xZoom.setPositionAndSize(xPosition, xSize);
                panel.yZoom.setPositionAndSize(yPosition, ySize);
                panel.xZoom.setZoomFactor(xZoomFactor);
                panel.yZoom.setZoomFactor(yZoomFactor);
                panel.shapeCache.clear();
                panel.repaint();
            }
        } while (!tween.isFinished() && !cancelled);
    }

    @Override
    public final void cancel() {
        cancelled = true;
    }
}
