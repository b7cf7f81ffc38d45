/*
 * Any preference change reloads the view's background, average and median colors and repaints;
 * gradient colors are read only when createLayers runs, on resize or print.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class SettingsChangeListener implements StoreListener {
    private PreferenceStore settings;
    private ParallelView view;

    SettingsChangeListener(ParallelView view, PreferenceStore settings) {
        this.view = view;
        this.settings = settings;
    }

    @Override
    public final void onChange(StoreEvent event) {
        view.loadColors(settings);
        view.repaint();
    }
}
