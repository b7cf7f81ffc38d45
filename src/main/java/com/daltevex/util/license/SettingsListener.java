/*
 * Refreshes a registration panel's texts on any change to the store. It always rereads from the
 * store captured at construction, not from the event, and does so through the panel's updateTexts.
 */
package com.daltevex.util.license;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class SettingsListener implements StoreListener {

    private PreferenceStore settings;
    private RegistrationPanel panel;

    SettingsListener(RegistrationPanel panel, PreferenceStore settings) {
        this.panel = panel;
        this.settings = settings;
    }

    public final void onChange(StoreEvent evt) {
        panel.updateTexts(settings);
    }
}
