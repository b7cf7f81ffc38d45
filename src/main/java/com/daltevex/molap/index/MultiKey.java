package com.daltevex.molap.index;

import java.util.Arrays;

/**
 * A key made of several values, equal to another when all values are equal.
 */
public final class MultiKey {

    private final Object[] keys;

    /**
     * The array is cloned, so later changes to the caller's array cannot change equality or hash.
     */
    public MultiKey(Object... keys) {
        this.keys = keys.clone();
    }

    public Object getKey(int index) {
        return keys[index];
    }

    public int size() {
        return keys.length;
    }

    @Override
    public boolean equals(Object o) {
        // Values are compared in order with equals, so (a, b) and (b, a) differ.
        return o instanceof MultiKey && Arrays.equals(keys, ((MultiKey) o).keys);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(keys);
    }

    @Override
    public String toString() {
        return Arrays.toString(keys);
    }
}
