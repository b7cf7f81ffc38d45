/*
 * Adapts a List to RandomAccessIterable by reading through to the list it wraps, so later changes
 * to that list show.
 */
package com.daltevex.utils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The elements of a list.
 */
public class ListRandomAccessIterable<E> implements RandomAccessIterable<E> {

    private final List<E> list;

    public ListRandomAccessIterable(List<E> list) {
        this.list = list;
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Iterator<E> iterator() {
        // Iterating through an unmodifiable view makes the iterator's remove throw
        // UnsupportedOperationException.
        return Collections.unmodifiableList(list).iterator();
    }

    @Override
    public String toString() {
        return list.toString();
    }
}
