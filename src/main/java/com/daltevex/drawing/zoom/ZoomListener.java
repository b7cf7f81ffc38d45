package com.daltevex.drawing.zoom;

/**
 * This is notified after a zoom strategy's parameters change, so that its views can redraw.
 */
public interface ZoomListener {
	/**
	 * Invoked when zoom changed.
	 *
	 * @param zoomEvent information on the zoom change
	 */
	void zoomChanged(ZoomEvent zoomEvent);
}
