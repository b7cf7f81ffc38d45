/*
 * Reloads the panel's background color from the store and repaints on every store change, whatever
 * the changed key; GeoMapPanel registers one instance when it gets a store.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

/**
 * This class listens to changes to the backgound color in the settings.
 */
final class BackgroundColorListener implements StoreListener {

    private GeoMapPanel panel;
    private PreferenceStore property;

    BackgroundColorListener(final GeoMapPanel panel, final PreferenceStore properties) {
        this.panel = panel;
        this.property = properties;
    }

    @Override
    public final void onChange(final StoreEvent e) {
        // The color is loaded before repaint so the next paint uses it.
        panel.loadBackgroundColor(property);
        panel.repaint();
    }

}
