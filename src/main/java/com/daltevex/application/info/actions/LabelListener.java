/*
 * Relays each settings change to ProbingAction.updateLabel, passing the store held here, so the
 * probing action's text follows the settings. The event is ignored.
 */
package com.daltevex.application.info.actions;

import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;

final class LabelListener implements DataListener {
	final ProbingAction owner;
	private final PropertyStore settings;
	LabelListener(final ProbingAction n, final PropertyStore settings) {
		this.owner = n;
		this.settings = settings;
	}
	public void onChange(final DataEvent e) {
		this.owner.updateLabel(this.settings);
	}
}
