package com.daltevex.molap.index;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unique index over a list of keys, with a hash lookup from key to address.
 */
public class DefaultUniqueIndex<K> implements UniqueIndex<K> {

    private final List<K> keys;
    private final Map<K, Integer> addresses;

    @SafeVarargs
    public DefaultUniqueIndex(K... keys) {
        this(Arrays.asList(keys), true);
    }

    public DefaultUniqueIndex(List<K> keys) {
        this(keys, true);
    }

    /**
     * @param copy whether the list is copied; if not, the index keeps the given list
     */
    public DefaultUniqueIndex(List<K> keys, boolean copy) {
        this.keys = copy ? new ArrayList<>(keys) : keys;
        // Null is accepted as a key, once. A repeated key throws, naming the first duplicate
        // found.
        this.addresses = new HashMap<>(this.keys.size() * 2);
        for (int i = 0; i < this.keys.size(); i++) {
            if (addresses.put(this.keys.get(i), i) != null) {
                throw new IllegalArgumentException("Duplicate key " + this.keys.get(i));
            }
        }
    }

    @Override
    public int getAddress(K key) {
        final Integer address = addresses.get(key);
        // For example, keys [a, b]: a gives 0, b gives 1, c gives -1.
        return address != null ? address : -1;
    }

    @Override
    public K getKey(int address) {
        // An address outside 0 to size - 1 throws from List.get.
        return keys.get(address);
    }

    @Override
    public int getSize() {
        return keys.size();
    }

    @Override
    public Iterable<K> keys() {
        return Collections.unmodifiableList(keys);
    }
}
