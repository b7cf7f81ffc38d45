/*
 * On any store change, reloads the axis model's colors and size and then rebuilds its palette. The
 * order matters because the palette copies the reloaded colors. No scope event is fired.
 */
package com.daltevex.application.info.scope.v3.axis;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class PreferenceReloadListener implements StoreListener {

    private PreferenceStore preferenceStore;
    private DefaultAxisModel axisModel;

    PreferenceReloadListener(DefaultAxisModel axisModel, PreferenceStore preferenceStore) {
        this.axisModel = axisModel;
        this.preferenceStore = preferenceStore;
    }

    public final void onChange(StoreEvent event) {
        axisModel.loadPreferences(preferenceStore);
        axisModel.buildPalette();

    }
}
