/*
 * Repaints the canvas on any change of the cursor selection, so the focus label and dot drawn by
 * paintGeometry follow the focused item.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.cursor.SelectionEvent;
import com.daltevex.application.info.scope.v3.cursor.SelectionListener;

final class ModelChangeListener implements SelectionListener {
	private GeoCanvas canvas;

	ModelChangeListener(GeoCanvas canvas) {
		this.canvas = canvas;
	}

	@Override
	public final void selectionChanged(SelectionEvent event) {
		canvas.repaint();
	}

}
