package com.daltevex.utils;

/**
 * Elements that can also be read by position.
 */
public interface RandomAccessIterable<E> extends Iterable<E> {

    /**
     * index runs from 0 to size() - 1.
     */
    E get(int index);

    int size();
}
