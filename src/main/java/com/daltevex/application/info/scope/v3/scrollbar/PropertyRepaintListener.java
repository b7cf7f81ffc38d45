package com.daltevex.application.info.scope.v3.scrollbar;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

/**
 * Listener repainting the scrollbar in case of changes to the {@link PreferenceStore} of the {@link ZoomScrollbar}.
 *
 */
final class PropertyRepaintListener implements StoreListener {

    private ZoomScrollbar scrollbar;
    private PreferenceStore properties;

    PropertyRepaintListener(ZoomScrollbar scrollbar, PreferenceStore properties) {
        this.scrollbar = scrollbar;
        this.properties = properties;
    }

    @Override
    public final void onChange(StoreEvent storeEvent) {
        // Repaints without recomputing the thumb, since preference changes affect colours only.
        scrollbar.repaint();
    }
}
