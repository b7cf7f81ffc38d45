/*
 * Refreshes the probing action's name and tooltip on each store change, reading the store captured
 * at construction; the event itself is not read.
 */
package com.daltevex.application.info.actions;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class ProbingLabelListener implements StoreListener {
    private PreferenceStore store;
    private ProbingAction probingAction;

    ProbingLabelListener(final ProbingAction probingAction, final PreferenceStore store) {
        this.probingAction = probingAction;
        this.store = store;
    }

    @Override
    public final void onChange(final StoreEvent event) {

        probingAction.updateName(store);
    }
}
