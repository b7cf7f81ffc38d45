package com.daltevex.coloring.implementation;

/**
 * Change of a coloring: tells which elements got another color.
 */
public interface ColoringEvent<E> {

    /**
     * True when this change set or cleared the element's color.
     */
    boolean isAffected(E element);
}
