/*
 * Repaints the zoom scrollbar host on every change in the preference store it is registered with,
 * whatever the event carries.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

/**
 * RepaintOnChangeListener.java
 *
 */
final class RepaintOnChangeListener implements StoreListener {

    private ZoomScrollbarHost owner;

    private PreferenceStore observable;

    RepaintOnChangeListener(ZoomScrollbarHost host, PreferenceStore observable) {
        this.owner = host;
        this.observable = observable;
    }

    public final void onChange(StoreEvent event) {
        owner.repaint();
    }

}
