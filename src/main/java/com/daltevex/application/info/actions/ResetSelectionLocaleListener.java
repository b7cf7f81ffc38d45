/*
 * Calls applyLabels on its ResetSelectionAction with the stored preference store whenever the
 * store reports a change; the event's contents are not read.
 */
package com.daltevex.application.info.actions;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class ResetSelectionLocaleListener implements StoreListener {
	private ResetSelectionAction owner;
	private PreferenceStore bundle;
	
	ResetSelectionLocaleListener(ResetSelectionAction action, PreferenceStore store) {
		this.owner = action;
		this.bundle = store;
	}

	@Override
	public final void onChange(StoreEvent event) {
		this.owner.applyLabels(this.bundle);
	}
}
