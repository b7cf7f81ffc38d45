/*
 * Relays every preference store change to the About action so its label is rebuilt.
 */
package com.daltevex.util.swing.actions;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class AboutListener implements StoreListener {
	private PreferenceStore config;
	private AboutAction aboutAction;

	AboutListener(final AboutAction aboutAction, final PreferenceStore config) {
        this.aboutAction = aboutAction;
        this.config = config;
    }

    /**
     * The event is ignored; the store captured at construction is passed instead.
     */
    public final void onChange(StoreEvent storeevent) {
        this.aboutAction.updateName(this.config);
    }
}
