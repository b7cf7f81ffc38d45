package com.daltevex.collections;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A set that keeps insertion order and iterates over a copy-on-write list.
 */
public final class CopyOnWriteSet implements Set {

    private final ConcurrentHashSet index = new ConcurrentHashSet();
    private final CopyOnWriteArrayList ordered = new CopyOnWriteArrayList();

    public final boolean add(final Object o) {
        if (index.contains(o)) return false;
        // The lock keeps index and ordered changing together against clear and remove; the add
        // under it decides, so two threads adding the same object at once append it only once.
        synchronized (index) {
            if (!index.add(o)) return false;
            ordered.add(o);
        }
        return true;
    }

    public final boolean addAll(final Collection c) {
        boolean status = false;
        for (Object aC : c) {
            final boolean s = add(aC);
            status = s || status;
        }
        return status;
    }

    public final void clear() {
        synchronized (index) {
            index.clear();
            ordered.clear();
        }
    }

    public final boolean contains(final Object o) {
        return index.contains(o);
    }

    public final boolean containsAll(final Collection c) {
        for (Object anIt : c) {
            if (!contains(anIt)) return false;
        }
        return true;
    }

    public final boolean isEmpty() {
        if (ordered.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public final Iterator iterator() {
        // Walks a snapshot, so changes made during iteration are not seen and remove through the
        // iterator is not supported.
        return ordered.iterator();
    }

    public final boolean remove(final Object o) {
        // Checked outside the lock, so a concurrent remove of the same object can also return
        // true.
        if (!index.contains(o)) return false;
        synchronized (index) {
            index.remove(o);
            // Linear scan of the list.
            ordered.remove(o);
        }
        return true;
    }

    public final boolean removeAll(final Collection c) {
        boolean status = false;
        for (Object aC : c) {
            status = remove(aC) || status;
        }
        return status;
    }

    public final boolean retainAll(final Collection c) {
        // Keeps only the elements that are also in c, and returns true if any were removed.
        boolean status = false;
        for (Object o : ordered) {
            if (!c.contains(o)) status = remove(o) || status;
        }
        return status;
    }

    public final int size() {
        // Counts the ordered list, which can differ from index while an add is racing.
        return ordered.size();
    }

    public final Object[] toArray() {
        return ordered.toArray();
    }

    public final Object[] toArray(Object[] a) {
        return ordered.toArray(a);
    }
}
