/*
 * Re-applies the ZoomAction's mode-specific name and tooltip from the preference store whenever
 * the store reports a change, ignoring the event.
 */
package com.daltevex.application.info.actions;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class ZoomLocaleListener implements StoreListener {
	private ZoomAction owner;
	private PreferenceStore bundle;
	
	ZoomLocaleListener(ZoomAction zoomAction, PreferenceStore store) {
		this.owner = zoomAction;
		this.bundle = store;
	}

	@Override
	public final void onChange(StoreEvent event) {
		this.owner.updateLabels(this.bundle);
	}
}
