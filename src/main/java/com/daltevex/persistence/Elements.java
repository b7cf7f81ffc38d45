package com.daltevex.persistence;

/**
 * The child elements of an element, in order.
 */
public interface Elements {

    int size();

    /**
     * Valid indices run from 0 to size() - 1.
     */
    Element get(int i);
}
