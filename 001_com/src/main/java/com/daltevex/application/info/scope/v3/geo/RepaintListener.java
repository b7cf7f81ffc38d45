/*
 * Repaints the canvas on every scope change, so axis changes such as point colours show at once.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.application.info.scope.v3.axis.ScopeEvent;
import com.daltevex.application.info.scope.v3.axis.ScopeListener;

final class RepaintListener implements ScopeListener {

	private GeoCanvas canvas;

	RepaintListener(GeoCanvas canvas) {
		this.canvas = canvas;
	}

	@Override
	public final void scopeChanged(ScopeEvent event) {
		canvas.repaint();
	}
}
