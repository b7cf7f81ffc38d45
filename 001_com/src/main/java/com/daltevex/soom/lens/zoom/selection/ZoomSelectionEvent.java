/*
 * Event type built from a source, a selection model and an entry name.
 */
package com.daltevex.soom.lens.zoom.selection;

public final class ZoomSelectionEvent {

	public ZoomSelectionEvent(Object source, ZoomSelectionModel model, String name) {
	}
}
