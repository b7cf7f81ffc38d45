/*
 * Re-applies the ExportAction's name and tooltip from the preference store whenever the store
 * reports a change, ignoring the event's contents.
 */
package com.daltevex.application.info.actions;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class ExportLocaleListener implements StoreListener {
	private ExportAction owner;
	private PreferenceStore bundle;
	
	ExportLocaleListener(ExportAction action, PreferenceStore store) {
		this.owner = action;
		this.bundle = store;
	}

	@Override
	public final void onChange(StoreEvent event) {
		this.owner.updateLabels(this.bundle);
	}
}
