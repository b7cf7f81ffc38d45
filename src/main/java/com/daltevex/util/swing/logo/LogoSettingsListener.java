/*
 * Rereads the logo colours from the same preference store on every store change and repaints.
 * loadColors drops the cached shapes, so that repaint rebuilds them in the new colours.
 */
package com.daltevex.util.swing.logo;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class LogoSettingsListener implements StoreListener {
    private PreferenceStore preferenceManager;
    private LogoComponent logoComponent;

    LogoSettingsListener(LogoComponent logoComponent, PreferenceStore preferenceManager) {
        this.logoComponent = logoComponent;
        this.preferenceManager = preferenceManager;
    }

    @Override
    public final void onChange(StoreEvent storeEvent) {
        logoComponent.loadColors(preferenceManager);
        logoComponent.repaint();
    }

}
