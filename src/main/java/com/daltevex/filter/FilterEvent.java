/*
 * Change notice carrying the source filter and the objects it affected.
 */
package com.daltevex.filter;

public interface FilterEvent<E> {

    Filter<E> getModel();

    boolean isAffected(E object);

    Iterable<E> getAffected();
}
