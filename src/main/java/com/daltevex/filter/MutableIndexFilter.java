package com.daltevex.filter;

/**
 * A mutable filter over the row keys (indexes) of a data frame, as a subset data frame reads it.
 */
public interface MutableIndexFilter<E> extends MutableFilter<E> {
}
