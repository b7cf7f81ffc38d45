/*
 * Stores keys and values in copied parallel lists plus a hash map from key to position, so lookups
 * by key or by address are direct and each derived series copies its slice.
 */
package com.daltevex.molap.series;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A series holding its keys and values in lists.
 */
public class ListSeries<K, V> implements Series<K, V> {

    private final Object name;
    private final Class type;
    private final List<K> keys;
    private final List<V> values;
    /**
     * For a repeated key the last position wins, since later puts overwrite earlier ones.
     */
    private final Map<K, Integer> addresses = new HashMap<>();

    public ListSeries(Object name, Class type, List<K> keys, List<V> values) {
        this.name = name;
        this.type = type;
        this.keys = new ArrayList<>(keys);
        this.values = new ArrayList<>(values);
        for (int i = 0; i < this.keys.size(); i++) {
            addresses.put(this.keys.get(i), i);
        }
    }

    @Override
    public V get(K key) {
        final Integer address = addresses.get(key);
        // A missing key gives null, just as a stored null does.
        return address != null ? values.get(address) : null;
    }

    @Override
    public int size() {
        return keys.size();
    }

    @Override
    public Iterable<K> keys() {
        return keys;
    }

    @Override
    public K getKey(int address) {
        return keys.get(address);
    }

    @Override
    public int getAddress(K key) {
        final Integer address = addresses.get(key);
        return address != null ? address : -1;
    }

    @Override
    public Object getName() {
        return name;
    }

    @Override
    public Class getType() {
        return type;
    }

    @Override
    public <L> Series<L, V> reindex(L... toKeys) {
        // Pairs the new keys with values by position, cut to the shorter length: 5 keys over 3
        // values keep the first 3 keys.
        return new ListSeries<>(name, type, Arrays.asList(toKeys).subList(0, Math.min(toKeys.length, values.size())), values.subList(0, Math.min(toKeys.length, values.size())));
    }

    @Override
    public Series<K, V> head(int size) {
        final int n = Math.min(size, keys.size());
        return new ListSeries<>(name, type, keys.subList(0, n), values.subList(0, n));
    }

    @Override
    public Series<K, V> tail(int size) {
        final int n = Math.min(size, keys.size());
        // With 5 keys, tail(2) keeps positions 3 and 4; asking for more than the size keeps all.
        return new ListSeries<>(name, type, keys.subList(keys.size() - n, keys.size()), values.subList(keys.size() - n, keys.size()));
    }
}
