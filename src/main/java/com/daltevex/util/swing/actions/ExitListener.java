/*
 * Reacts to any preference store change by having the exit action reread its label from the store
 * given at construction.
 */
package com.daltevex.util.swing.actions;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class ExitListener implements StoreListener {
	private PreferenceStore config;
	private ExitAction exitAction;

	ExitListener(final ExitAction exitAction, final PreferenceStore config) {
        this.exitAction = exitAction;
        this.config = config;
    }

    public final void onChange(StoreEvent storeevent) {
        this.exitAction.updateName(this.config);
    }
}
