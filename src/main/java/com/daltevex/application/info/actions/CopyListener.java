/*
 * Relays each settings change to CopyAction.reloadLabel, which reloads the copy action's name and
 * tooltip from the store held here. The event is not read.
 */
package com.daltevex.application.info.actions;

import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;

final class CopyListener implements DataListener {
	final CopyAction owner;
	private final PropertyStore settings;
	CopyListener(final CopyAction n, final PropertyStore settings) {
		this.owner = n;
		this.settings = settings;
	}
	public void onChange(final DataEvent e) {
		CopyAction.reloadLabel(this.owner, this.settings);
	}
}
