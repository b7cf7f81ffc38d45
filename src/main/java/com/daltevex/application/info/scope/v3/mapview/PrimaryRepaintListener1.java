/*
 * Repaints the map canvas whenever the row filter reports a change; ScopeRenderer registers one on
 * its visibility filter, so the next paint reflects the new visibility.
 */
package com.daltevex.application.info.scope.v3.mapview;

import com.daltevex.application.info.scope.v3.filter.RowFilterListener;

final class PrimaryRepaintListener1 implements RowFilterListener {
	private final com.daltevex.geo.map.MapView mapCanvas;

	PrimaryRepaintListener1(ScopeRenderer owner, com.daltevex.geo.map.MapView mapCanvas) {
		super();
		this.owner = owner;
		this.mapCanvas = mapCanvas;
	}

	final ScopeRenderer owner;
	public void filterChanged(com.daltevex.application.info.scope.v3.filter.RowFilterEvent event) {
		mapCanvas.repaint();
	}

}
