/*
 * Relays each settings change to ZoomAction.updateLabel, passing the store held here, so the zoom
 * action's text follows the settings. The event is ignored.
 */
package com.daltevex.application.info.actions;

import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;

final class RefreshListener implements DataListener {
	final ZoomAction owner;
	private final PropertyStore settings;
	RefreshListener(final ZoomAction n, final PropertyStore settings) {
		this.owner = n;
		this.settings = settings;
	}
	public void onChange(final DataEvent e) {
		this.owner.updateLabel(this.settings);
	}
}
