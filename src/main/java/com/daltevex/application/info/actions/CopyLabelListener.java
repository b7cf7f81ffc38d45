/*
 * Relays each settings change to ExportDatasetAction.updateLabels, passing the store held here, so
 * that action's texts follow the store. The event itself is not read.
 */
package com.daltevex.application.info.actions;

import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;

final class CopyLabelListener implements DataListener {
	final ExportDatasetAction owner;
	private final PropertyStore settings;
	CopyLabelListener(final ExportDatasetAction n, final PropertyStore settings) {
		this.owner = n;
		this.settings = settings;
	}
	public void onChange(final DataEvent e) {
		this.owner.updateLabels(this.settings);
	}
}
