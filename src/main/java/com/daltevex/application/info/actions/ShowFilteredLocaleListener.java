/*
 * Re-applies the ShowFilteredAction's name and tooltip from the preference store it was built with
 * each time the store reports a change; the event itself is ignored.
 */
package com.daltevex.application.info.actions;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class ShowFilteredLocaleListener implements StoreListener {
	private ShowFilteredAction owner;
	private PreferenceStore bundle;
	
	ShowFilteredLocaleListener(ShowFilteredAction showFilteredAction, PreferenceStore store) {
		this.owner = showFilteredAction;
		this.bundle = store;
	}

	@Override
	public final void onChange(StoreEvent event) {
		this.owner.updateLabels(this.bundle);
	}
}
