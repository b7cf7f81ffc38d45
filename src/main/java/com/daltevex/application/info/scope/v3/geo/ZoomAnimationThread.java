/*
 * Animates the canvas fisheye zoom from its current state to a target zoom entry, interpolating
 * the widths, focus and factor, and repainting after each step until the tween finishes or cancel
 * is called.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.soom.lens.zoom.selection.ZoomSelectionEntry;
import com.daltevex.util.animation.Tween;

final class ZoomAnimationThread extends AnimationThread {
	private boolean cancelled = false;
	private ZoomSelectionEntry target;
	private GeoCanvas canvas;

	ZoomAnimationThread(GeoCanvas canvas, ZoomSelectionEntry target) {
		super(canvas);
		this.canvas = canvas;
		this.target = target;
	}

	@Override
	public final void run() {
		// Start values are captured once, so each step interpolates from the view as it was when
		// the thread began.
		double startXWidth = canvas.viewBounds.getXWidth();
		double startYWidth = canvas.viewBounds.getYWidth();
		double startXFocus = canvas.viewBounds.getXFocus();
		double startYFocus = canvas.viewBounds.getYFocus();
		double startZoom = canvas.viewBounds.getZoomFactor();

		Tween tween = new Tween(0.0, 1.0, 2000);

		do {
			double alpha = tween.getValue();

			// Linear blend: start zoom 1.0, target 3.0 and alpha 0.5 give 2.0.
			double x = startXWidth + alpha * (target.getFocusWidth() - startXWidth);
			double y = startYWidth + alpha * (target.getFocusHeight() - startYWidth);
			double xFocus = startXFocus + alpha * (target.getFocusX() - startXFocus);
			double yFocus = startYFocus + alpha * (target.getFocusY() - startYFocus);
			double zoom = startZoom + alpha * (target.getZoomFactor() - startZoom);

			// Written under the canvas lock so a paint sees all five values from the same step.
			synchronized (canvas.lock) {
				canvas.viewBounds.setXWidth(x);
				canvas.viewBounds.setYWidth(y);
				canvas.viewBounds.setXFocus(xFocus);
				canvas.viewBounds.setYFocus(yFocus);
				canvas.viewBounds.setZoomFactor(zoom);
			}

			canvas.repaint();
		}
		while (!tween.isFinished() && !cancelled);
	}

	@Override
	public final void cancel() {
		cancelled = true;
	}
}
