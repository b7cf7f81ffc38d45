/*
 * Keeps the given set of changed elements as passed, and isAffected tests membership in it.
 */
package com.daltevex.coloring.implementation;

import java.util.Set;

public class SimpleColoringEvent<E> implements ColoringEvent<E> {

    private final Set<E> changes;

    public SimpleColoringEvent(Set<E> changes) {
        this.changes = changes;
    }

    @Override
    public boolean isAffected(E element) {
        return changes.contains(element);
    }
}
