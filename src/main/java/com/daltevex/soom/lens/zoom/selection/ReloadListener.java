/*
 * Resource listener that rebuilds a selection model's entries from its data table whenever the
 * tracked resources change. It holds the model, table and tracker it was created with.
 */
package com.daltevex.soom.lens.zoom.selection;

import com.daltevex.data.DataTable;
import com.daltevex.resources.ResourceListener;
import com.daltevex.resources.ResourceManager;

/**
 * Reloads the entries when a resource changes.
 */
final class ReloadListener implements ResourceListener {

	private ZoomSelectionModel model;
	private DataTable dataModel;
	private ResourceManager tracker;

	ReloadListener(ZoomSelectionModel model, DataTable dataModel, ResourceManager tracker) {
		this.model = model;
		this.dataModel = dataModel;
		this.tracker = tracker;
	}

	@Override
	public final void onChange() {
		// Clearing first is required because loadEntries only appends through addEntry; without it
		// every change would duplicate all rows.
		model.entries.clear();
		model.loadEntries(dataModel, tracker);
	}
}
