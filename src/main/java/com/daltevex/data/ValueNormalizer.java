package com.daltevex.data;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The map that tables use to intern equal values, so that a value read many times is stored once.
 * Keys and values are held weakly: an interned value no table uses any more is collected.
 */
public final class ValueNormalizer extends AbstractMap<Object, Object> {
    /** Matches keys by equals and hashCode. */
    public static final Strategy DEFAULT_STRATEGY = Strategy.EQUALITY;

    /** How keys are compared. */
    public enum Strategy {
        EQUALITY
    }

    private final Map<Object, WeakReference<Object>> map;

    public ValueNormalizer(ReferenceStrength keyStrength, Strategy keyStrategy, ReferenceStrength valueStrength,
            Strategy valueStrategy, int capacity) {
        // Keys are held weakly by the WeakHashMap and each value by its own WeakReference, so
        // either can be collected.
        map = new WeakHashMap<Object, WeakReference<Object>>(capacity);
    }

    @Override
    public Object get(Object key) {
        final WeakReference<Object> reference = map.get(key);
        // A value that has been collected reads as null, the same as an absent key.
        return reference != null ? reference.get() : null;
    }

    @Override
    public Object put(Object key, Object value) {
        final WeakReference<Object> previous = map.put(key, new WeakReference<Object>(value));
        // The earlier value is returned only if it has not been collected yet.
        return previous != null ? previous.get() : null;
    }

    @Override
    public Set<Entry<Object, Object>> entrySet() {
        // A snapshot of the entries whose values are still reachable. Changes to the returned set
        // do not reach the map.
        final Map<Object, Object> live = new HashMap<Object, Object>();
        for (Entry<Object, WeakReference<Object>> entry : map.entrySet()) {
            final Object value = entry.getValue().get();
            if (value != null) {
                live.put(entry.getKey(), value);
            }
        }
        return live.entrySet();
    }
}
