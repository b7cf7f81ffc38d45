/*
 * Keeps the pixel counts of the canvas zoom transform equal to the component size, so coordinates
 * map onto the whole visible area after a resize.
 */
package com.daltevex.application.info.scope.v3.geo;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class CanvasResizeListener extends ComponentAdapter {

	private GeoCanvas canvas;

	CanvasResizeListener(GeoCanvas canvas) {
		this.canvas = canvas;
	}

	@Override
	public final void componentResized(ComponentEvent event) {
		Dimension size = canvas.getSize();
		canvas.zoomTransform.setXCount(size.width);
		canvas.zoomTransform.setYCount(size.height);

		canvas.repaint();
	}
}
