/*
 * Passes each data event's source to OpenDatasetAction.updateLabels, so the action's texts are
 * rebuilt from the source that changed.
 */
package com.daltevex.application.info.actions;

import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;

final class DataChangeListener implements DataListener {
	final OpenDatasetAction owner;
	DataChangeListener(final OpenDatasetAction x0x) {
		super();
		this.owner = x0x;
	}
	public void onChange(final DataEvent event) {
		this.owner.updateLabels(event.getDataSource());
	}
}
