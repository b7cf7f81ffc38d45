/*
 * Declares an ordered keyed sequence with lookup between keys and positions, plus its name, type
 * and derived head, tail and re-keyed series.
 */
package com.daltevex.molap.series;

/**
 * An ordered, keyed sequence of values.
 */
public interface Series<K, V> {

    V get(K key);

    int size();

    Iterable<K> keys();

    K getKey(int address);

    int getAddress(K key);

    Object getName();

    Class getType();

    <L> Series<L, V> reindex(L... toKeys);

    Series<K, V> head(int size);

    Series<K, V> tail(int size);
}
