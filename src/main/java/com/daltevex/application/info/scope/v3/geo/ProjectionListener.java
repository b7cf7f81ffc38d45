/*
 * When the map data resets, re-renders it, attaches the current zoom transform to the new
 * container and repaints.
 */
package com.daltevex.application.info.scope.v3.geo;

final class ProjectionListener implements ResetListener {

	private GeoCanvas canvas;

	ProjectionListener(GeoCanvas canvas) {
		this.canvas = canvas;
	}

	@Override
	public final void reset() {
		canvas.viewport = canvas.scopeModel.render();
		canvas.viewport.setCoordinateSystem(canvas.zoomTransform);
		canvas.repaint();
	}
}
