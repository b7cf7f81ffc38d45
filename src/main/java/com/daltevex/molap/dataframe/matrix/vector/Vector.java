package com.daltevex.molap.dataframe.matrix.vector;

/**
 * Numbers keyed by rows, in order.
 */
public interface Vector<K> {

    double getDouble(K key);

    int size();

    /**
     * VectorHelper reads addresses 0 to size() - 1 in this order.
     */
    K getKey(int address);
}
