/*
 * Relays each settings change to ShowMedianAction.reloadLabel, which reloads the median toggle's
 * name and tooltip from the store held here. The event's contents are ignored.
 */
package com.daltevex.application.info.actions;

import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;

final class MedianListener implements DataListener {
	final ShowMedianAction owner;
	private final PropertyStore settings;
	MedianListener(final ShowMedianAction n, final PropertyStore settings) {
		this.owner = n;
		this.settings = settings;
	}
	public void onChange(final DataEvent e) {
		ShowMedianAction.reloadLabel(this.owner, this.settings);
	}
}
