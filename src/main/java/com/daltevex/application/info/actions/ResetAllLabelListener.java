/*
 * Refreshes the reset-all action's name and tooltip on each store change, using the store passed
 * in at construction rather than the one carried by the event.
 */
package com.daltevex.application.info.actions;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class ResetAllLabelListener implements StoreListener {
    private PreferenceStore store;
    private ResetAllAction resetAllAction;

    ResetAllLabelListener(final ResetAllAction resetAllAction, final PreferenceStore store) {
        this.resetAllAction = resetAllAction;
        this.store = store;
    }

    @Override
    public final void onChange(final StoreEvent event) {
        resetAllAction.updateName(store);
    }
}
