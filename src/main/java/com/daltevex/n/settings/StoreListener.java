package com.daltevex.n.settings;

/**
 * Told of every change to a {@link PreferenceStore}.
 */
public interface StoreListener {
    /**
     * Called after the change; a key-less event means any key may differ.
     */
    void onChange(StoreEvent event);
}
