/*
 * Re-applies the CopyAction's name and tooltip from the preference store whenever the store
 * reports a change; the event's contents are not read.
 */
package com.daltevex.application.info.actions;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class CopyLocaleListener implements StoreListener {
	private CopyAction owner;
	private PreferenceStore bundle;
	
	CopyLocaleListener(CopyAction action, PreferenceStore store) {
		this.owner = action;
		this.bundle = store;
	}

	@Override
	public final void onChange(StoreEvent event) {
		this.owner.updateLabels(this.bundle);
	}
}
