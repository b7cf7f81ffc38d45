package com.daltevex.molap.index;

/**
 * An ordered set of unique keys, each standing at one address (0 to size - 1).
 */
public interface UniqueIndex<K> {

    /**
     * @return the address of the key, or -1 when the index does not hold it
     */
    int getAddress(K key);

    /**
     * The address must be between 0 and size - 1.
     */
    K getKey(int address);

    int getSize();

    Iterable<K> keys();
}
