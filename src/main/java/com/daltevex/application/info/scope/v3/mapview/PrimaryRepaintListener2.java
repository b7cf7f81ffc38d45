/*
 * Repaints the map canvas whenever the selection model reports a change; ScopeRenderer registers
 * one at construction, so selected entries are redrawn on top.
 */
package com.daltevex.application.info.scope.v3.mapview;

import com.daltevex.application.info.scope.v3.selection.SelectionListener;

final class PrimaryRepaintListener2 implements SelectionListener {
	private final com.daltevex.geo.map.MapView mapCanvas;

	PrimaryRepaintListener2(ScopeRenderer owner, com.daltevex.geo.map.MapView mapCanvas) {
		super();
		this.owner = owner;
		this.mapCanvas = mapCanvas;
	}

	final ScopeRenderer owner;
	public void onSelectionChanged(com.daltevex.application.info.scope.v3.selection.SelectionEvent event) {
		mapCanvas.repaint();
	}

}
