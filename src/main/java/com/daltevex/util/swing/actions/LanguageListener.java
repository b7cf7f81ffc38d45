/*
 * Recomputes a language action's label whenever the preference store reports a change, so the text
 * follows the current default locale.
 */
package com.daltevex.util.swing.actions;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class LanguageListener implements StoreListener {
	private PreferenceStore config;
	private LanguageAction languageAction;

	LanguageListener(final LanguageAction languageAction, final PreferenceStore config) {
        this.languageAction = languageAction;
        this.config = config;
    }

    public final void onChange(StoreEvent storeevent) {
        this.languageAction.updateName();
    }
}
