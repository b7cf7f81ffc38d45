/*
 * Keeps the license action's label in step with its preference store. On each store change it
 * hands the event's store to the action, which rereads its label.
 */
package com.daltevex.util.license;

import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class ActionUpdater implements StoreListener {

    private LicenseAction action;

    ActionUpdater(LicenseAction action) {
        this.action = action;
    }

    public final void onChange(StoreEvent evt) {
        action.updateLabel(evt.getStore());
    }
}
