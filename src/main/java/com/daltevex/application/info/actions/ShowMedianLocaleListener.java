/*
 * Re-applies the ShowMedianAction's name and tooltip from the preference store it was built with
 * each time the store reports a change; the event itself is ignored.
 */
package com.daltevex.application.info.actions;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class ShowMedianLocaleListener implements StoreListener {
	private ShowMedianAction owner;
	private PreferenceStore bundle;
	
	ShowMedianLocaleListener(ShowMedianAction action, PreferenceStore store) {
		this.owner = action;
		this.bundle = store;
	}

	@Override
	public final void onChange(StoreEvent event) {
		this.owner.updateLabels(this.bundle);
	}
}
