/*
 * Keeps a label action's name current by rereading its key from the captured store on every store
 * change, whatever the event says.
 */
package com.daltevex.util.swing.actions;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class LabelListener implements StoreListener {
	private PreferenceStore config;
	private LabelAction labelAction;

	LabelListener(final LabelAction labelAction, final PreferenceStore config) {
        this.labelAction = labelAction;
        this.config = config;
    }

    public final void onChange(StoreEvent storeevent) {
        this.labelAction.updateName(this.config);
    }
}
