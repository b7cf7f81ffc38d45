/*
 * Store listener that, on any preference change, has its AntialiasingAction re-read its label from
 * the same store it was registered with.
 */
package com.daltevex.util.rendering;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class AntialiasingListener implements StoreListener {
    private PreferenceStore source;
    private AntialiasingAction owner;

    AntialiasingListener(AntialiasingAction owner, PreferenceStore source) {
        this.owner = owner;
        this.source = source;
    }

    public final void onChange(StoreEvent event) {
        this.owner.updateName(this.source);
    }
}
