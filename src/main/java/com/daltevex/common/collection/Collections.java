package com.daltevex.common.collection;

import java.util.Collection;
import java.util.Iterator;
import java.util.function.Predicate;

/**
 * Collection helpers that also run where {@code Collection.removeIf} is not available.
 */
public final class Collections {
    private Collections() {
    }

    /**
     * Removes every element that the filter accepts.
     *
     * @return true if an element was removed
     */
    public static <T> boolean removeIf(Collection<T> collection, Predicate<? super T> filter) {
        boolean removed = false;
        // Removing through the iterator, not the collection, keeps the walk valid; an iterator
        // without remove support throws UnsupportedOperationException.
        for (Iterator<T> it = collection.iterator(); it.hasNext(); ) {
            if (filter.test(it.next())) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }
}
