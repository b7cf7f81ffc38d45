/*
 * Repaints the map canvas whenever the value model it is registered on reports a change, so the
 * next paint shows the new value.
 */
package com.daltevex.application.info.scope.v3.mapview;

import com.daltevex.application.info.scope.v3.value.ValueChangeListener;

final class SecondaryRepaintListener4 implements ValueChangeListener {
	private final com.daltevex.geo.map.MapView mapCanvas;

	SecondaryRepaintListener4(ScopeMapPainter owner, com.daltevex.geo.map.MapView mapCanvas) {
		super();
		this.owner = owner;
		this.mapCanvas = mapCanvas;
	}

	final ScopeMapPainter owner;
	public void valueChanged(com.daltevex.application.info.scope.v3.value.ValueChangeEvent event) {
		mapCanvas.repaint();
	}

}
