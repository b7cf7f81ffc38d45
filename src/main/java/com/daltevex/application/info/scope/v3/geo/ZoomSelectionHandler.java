/*
 * Starts a zoom animation on the canvas whenever the selected zoom entry changes; changes to the
 * entry list are ignored.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.soom.lens.zoom.selection.ZoomSelectionEntry;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionListener;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;

final class ZoomSelectionHandler implements ZoomSelectionListener {

	private ZoomSelectionModel model;
	private GeoCanvas canvas;

	ZoomSelectionHandler(GeoCanvas canvas, ZoomSelectionModel zoomSelectionModel) {
		this.canvas = canvas;
		this.model = zoomSelectionModel;
	}

	@Override
	public final void onSelectionChanged() {
		final ZoomSelectionEntry entry = model.getSelectedEntry();
		// startAnimation cancels any running animation first, so rapid selections do not overlap.
		canvas.startAnimation(entry);
	}

	@Override
	public final void onEntriesChanged() {
	}
}
