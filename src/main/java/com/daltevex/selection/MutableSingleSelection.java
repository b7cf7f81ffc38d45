/*
 * Combines reading a single selection with the means to change it.
 */
package com.daltevex.selection;

public interface MutableSingleSelection<E> extends SingleSelection<E>, MutableSelection<E> {
}
