/*
 * Adapts a ConcurrentHashMap into a raw Set by storing each element as both its key and its value.
 * Membership, size and removal go through the map's keys, while iteration and toArray read its
 * values, which hold the same elements. The map rejects null elements with NullPointerException.
 */
package com.daltevex.collections;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Wraps a ConcurrentHashMap in a Set.
 */
public final class ConcurrentHashSet implements Set {

    private final ConcurrentHashMap map = new ConcurrentHashMap();

    public final boolean add(final Object o) {
        // The result comes from this check made before put, so a second add of an equal element
        // returns false, yet put still stores the newer instance as the value.
        final boolean present = map.containsKey(o);
        map.put(o, o);
        if (!present) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean addAll(final Collection c) {
        boolean status = false;
        for (Object aC : c) {
            // add is called before the OR, so every element of c is added even after status turns
            // true.
            final boolean s = add(aC);
            status = s || status;
        }
        return status;
    }

    public final void clear() {
        map.clear();
    }

    public final boolean contains(final Object o) {
        return map.containsKey(o);
    }

    public final boolean containsAll(final Collection collection) {
        for (Object anIt : collection) {
            if (!contains(anIt)) return false;
        }
        return true;
    }

    public final boolean isEmpty() {
        if (map.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public final Iterator iterator() {
        return map.values().iterator();
    }

    public final boolean remove(final Object o) {
        final Object prev = map.remove(o);
        if (prev != null) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean removeAll(final Collection c) {
        boolean status = false;
        for (Object aC : c) {
            // remove is evaluated first for the same reason, so every element of c is removed and
            // not only those before the first hit.
            status = remove(aC) || status;
        }
        return status;
    }

    public final boolean retainAll(final Collection c) {
        // Keeps only the elements that are also in c, and returns true if any were removed.
        return map.keySet().retainAll(c);
    }

    public final int size() {
        return map.size();
    }

    public final Object[] toArray() {
        return map.values().toArray();
    }

    public final Object[] toArray(Object[] a) {
        return map.values().toArray(a);
    }
}
