/*
 * Store listener that refreshes the open action's label from whichever store fired the event, so
 * it keeps working after ProjectChangeListener moves it to a new store.
 */
package com.daltevex.application.info.actions;

import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class OpenLabelListener implements StoreListener {
    private OpenAction openAction;

    OpenLabelListener(final OpenAction openAction) {
        this.openAction = openAction;
    }

    @Override
    public final void onChange(final StoreEvent event) {
        openAction.updateName(event.getStore());
    }
}
