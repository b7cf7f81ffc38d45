/*
 * Repaints the map canvas whenever the focus value changes; ScopeRenderer registers one at
 * construction, so the focused entry is redrawn highlighted.
 */
package com.daltevex.application.info.scope.v3.mapview;

import com.daltevex.application.info.scope.v3.value.ValueChangeListener;

final class PrimaryRepaintListener3 implements ValueChangeListener {
	private final com.daltevex.geo.map.MapView mapCanvas;

	PrimaryRepaintListener3(ScopeRenderer owner, com.daltevex.geo.map.MapView mapCanvas) {
		super();
		this.owner = owner;
		this.mapCanvas = mapCanvas;
	}

	final ScopeRenderer owner;
	public void valueChanged(com.daltevex.application.info.scope.v3.value.ValueChangeEvent event) {
		mapCanvas.repaint();
	}

}
