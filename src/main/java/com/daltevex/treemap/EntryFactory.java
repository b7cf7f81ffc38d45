package com.daltevex.treemap;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A fixed list of named entries (the names are their toString), the first being the default.
 */
abstract class EntryFactory<T> {
    private final List<T> entries;

    @SafeVarargs
    EntryFactory(T... entries) {
        // Arrays.asList keeps the argument order, so the first argument is the default. The list
        // cannot be changed through entries().
        this.entries = Collections.unmodifiableList(Arrays.asList(entries));
    }

    List<T> entries() {
        return entries;
    }

    public T getDefault() {
        // Throws if the factory was built with no entries.
        return entries.get(0);
    }

    /**
     * @return the entry with the given name (case ignored), or null
     */
    public T find(String name) {
        if (name != null) {
            for (T entry : entries) {
                // Only the looked-up name is trimmed, not the entry's own name. With duplicate
                // names the first entry wins.
                if (entry.toString().equalsIgnoreCase(name.trim())) {
                    return entry;
                }
            }
        }
        return null;
    }

    /**
     * @return the entry with the given name (case ignored), or the default one
     */
    public T get(String name) {
        T entry = find(name);
        return entry != null ? entry : getDefault();
    }
}
