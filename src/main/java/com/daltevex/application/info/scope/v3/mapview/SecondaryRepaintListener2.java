/*
 * Repaints the map canvas whenever the row filter it is registered on reports a change, so the
 * next paint shows the new visibility.
 */
package com.daltevex.application.info.scope.v3.mapview;

import com.daltevex.application.info.scope.v3.filter.RowFilterListener;

final class SecondaryRepaintListener2 implements RowFilterListener {
	private final com.daltevex.geo.map.MapView mapCanvas;

	SecondaryRepaintListener2(ScopeMapPainter owner, com.daltevex.geo.map.MapView mapCanvas) {
		super();
		this.owner = owner;
		this.mapCanvas = mapCanvas;
	}

	final ScopeMapPainter owner;
	public void filterChanged(com.daltevex.application.info.scope.v3.filter.RowFilterEvent event) {
		mapCanvas.repaint();
	}

}
