/*
 * Repaints the map canvas whenever the selection model it is registered on reports a change, so
 * the next paint shows the new selection.
 */
package com.daltevex.application.info.scope.v3.mapview;

import com.daltevex.application.info.scope.v3.selection.SelectionListener;

final class SecondaryRepaintListener1 implements SelectionListener {
	private final com.daltevex.geo.map.MapView mapCanvas;

	SecondaryRepaintListener1(ScopeMapPainter owner, com.daltevex.geo.map.MapView mapCanvas) {
		super();
		this.owner = owner;
		this.mapCanvas = mapCanvas;
	}

	final ScopeMapPainter owner;
	public void onSelectionChanged(com.daltevex.application.info.scope.v3.selection.SelectionEvent event) {
		mapCanvas.repaint();
	}

}
