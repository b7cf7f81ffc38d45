/*
 * Reloads the canvas background colour whenever the preference store changes, then repaints so the
 * new colour shows.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class CanvasBackgroundListener implements StoreListener {

	private PreferenceStore settings;
	private GeoCanvas canvas;

	CanvasBackgroundListener(GeoCanvas canvas, PreferenceStore settings) {
		this.canvas = canvas;
		this.settings = settings;
	}

	@Override
	public final void onChange(StoreEvent event) {
		// Re-reading is needed because the canvas keeps the colour in a field.
		canvas.updateBackground(settings);
		canvas.repaint();
	}
}
