/*
 * Repaints the map canvas whenever the color scheme it is registered on reports a change, so the
 * next paint uses the new colors.
 */
package com.daltevex.application.info.scope.v3.mapview;

import com.daltevex.application.info.scope.v3.color.ColorChangeListener;

final class SecondaryRepaintListener3 implements ColorChangeListener {
	private final com.daltevex.geo.map.MapView mapCanvas;

	SecondaryRepaintListener3(ScopeMapPainter owner, com.daltevex.geo.map.MapView mapCanvas) {
		super();
		this.owner = owner;
		this.mapCanvas = mapCanvas;
	}

	final ScopeMapPainter owner;
	public void onColorChange(com.daltevex.application.info.scope.v3.color.ColorChange event) {
		mapCanvas.repaint();
	}

}
