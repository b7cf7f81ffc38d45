/*
 * Relays each change event from the settings store to ShowAverageAction, which reloads its name
 * and tooltip from the store held here. The event's contents are ignored.
 */
package com.daltevex.application.info.actions;

import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;

final class AverageListener implements DataListener {
	final ShowAverageAction owner;
	private final PropertyStore settings;
	AverageListener(final ShowAverageAction n, final PropertyStore settings) {
		this.owner = n;
		this.settings = settings;
	}
	public void onChange(final DataEvent e) {
		ShowAverageAction.reloadLabel(this.owner, this.settings);
	}
}
