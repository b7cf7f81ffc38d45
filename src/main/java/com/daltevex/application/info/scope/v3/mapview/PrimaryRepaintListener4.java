/*
 * Repaints the map canvas whenever the color scheme reports a change; ScopeRenderer registers one
 * at construction, so the next paint uses the new colors.
 */
package com.daltevex.application.info.scope.v3.mapview;

import com.daltevex.application.info.scope.v3.color.ColorChangeListener;

final class PrimaryRepaintListener4 implements ColorChangeListener {
	private final com.daltevex.geo.map.MapView mapCanvas;

	PrimaryRepaintListener4(ScopeRenderer owner, com.daltevex.geo.map.MapView mapCanvas) {
		super();
		this.owner = owner;
		this.mapCanvas = mapCanvas;
	}

	final ScopeRenderer owner;
	public void onColorChange(com.daltevex.application.info.scope.v3.color.ColorChange event) {
		mapCanvas.repaint();
	}

}
