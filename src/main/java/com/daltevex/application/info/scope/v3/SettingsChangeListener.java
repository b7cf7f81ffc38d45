/*
 * Connects the preference store to the main panel: every store event, whichever key changed,
 * re-runs applySelectionViewPosition, which relayouts only when the position value actually
 * differs.
 */
package com.daltevex.application.info.scope.v3;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class SettingsChangeListener
        implements StoreListener {

    SettingsChangeListener(InfoScopeMainPanel mainPanel, PreferenceStore settings) {
        this.mainPanel = mainPanel;
        this.settings = settings;
    }

    @Override
    public final void onChange(StoreEvent event) {
        mainPanel.applySelectionViewPosition(settings);
    }

    private PreferenceStore settings;
    private InfoScopeMainPanel mainPanel;
}
