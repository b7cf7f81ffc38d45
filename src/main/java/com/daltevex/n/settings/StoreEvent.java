package com.daltevex.n.settings;

import java.util.EventObject;

/**
 * A change of one key of a store, or (with no key) of the store as a whole.
 */
public class StoreEvent extends EventObject {
    private final String key;
    private final Object newValue;
    private final Object oldValue;

    /**
     * A change of the store as a whole: key, new and old value are all null.
     */
    public StoreEvent(PreferenceStore store) {
        this(store, null, null, null);
    }

    /**
     * From putValue, a null newValue means the key was removed, a null oldValue that it was new.
     */
    public StoreEvent(PreferenceStore store, String key, Object newValue, Object oldValue) {
        super(store);
        this.key = key;
        this.newValue = newValue;
        this.oldValue = oldValue;
    }

    public PreferenceStore getStore() {
        return (PreferenceStore) getSource();
    }

    public String getKey() {
        return key;
    }

    public Object getNewValue() {
        return newValue;
    }

    public Object getOldValue() {
        return oldValue;
    }
}
