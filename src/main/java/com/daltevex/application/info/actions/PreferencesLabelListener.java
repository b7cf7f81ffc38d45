/*
 * Store listener that refreshes the preferences action's label on every change, always reading
 * from the store given at construction and never from the event's store.
 */
package com.daltevex.application.info.actions;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class PreferencesLabelListener implements StoreListener {
    private PreferenceStore store;
    private PreferencesAction preferencesAction;

    PreferencesLabelListener(final PreferencesAction preferencesAction, final PreferenceStore store) {
        this.preferencesAction = preferencesAction;
        this.store = store;
    }

    @Override
    public final void onChange(final StoreEvent event) {
        preferencesAction.updateName(store);
    }
}
