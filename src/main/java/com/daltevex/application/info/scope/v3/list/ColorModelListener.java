/*
 * Preference-store listener that repaints its list view on every store change, whatever key
 * changed. The stored preferences reference is never read.
 */
package com.daltevex.application.info.scope.v3.list;

import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;
import com.daltevex.n.settings.PreferenceStore;

final class ColorModelListener implements StoreListener {

    private PreferenceStore preferences;
    private FilterListView view;

    ColorModelListener(FilterListView view, PreferenceStore preferences) {
        this.view = view;
        this.preferences = preferences;
    }

    public final void onChange(StoreEvent event) {
        view.repaint();
    }

}
