/*
 * Store listener that, on any change in the preference store, asks its UrlAction to recompute its
 * displayed name from that same store.
 */
package com.daltevex.util.help;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class NameRefresher implements StoreListener {
    private UrlAction owner;
    private PreferenceStore source;

    NameRefresher(UrlAction owner, PreferenceStore source) {
        this.owner = owner;
        this.source = source;
    }

    public final void onChange(StoreEvent event) {
        this.owner.updateName(this.source);
    }
}
