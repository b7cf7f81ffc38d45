/*
 * Records which elements one selection change added and which it removed, together with the
 * selection it came from; isAffected and getAffected treat both sets as one.
 */
package com.daltevex.common.selection;

import java.util.HashSet;
import java.util.Set;

/**
 * The elements that a change added to and removed from a selection.
 */
public class SelectionEvent<E> extends AbstractSelectionEvent<E> {
    private final Selection<E> model;

    private final Set<E> added;

    private final Set<E> removed;

    public SelectionEvent(Selection<E> model, Set<E> added, Set<E> removed) {
        this.model = model;
        // The sets are stored as given, not copied; SimpleSelection passes new sets or singletons
        // for each event.
        this.added = added;
        this.removed = removed;
    }

    public Selection<E> getModel() {
        return model;
    }

    public Iterable<E> getAdded() {
        return added;
    }

    public Iterable<E> getRemoved() {
        return removed;
    }

    @Override
    public boolean isAffected(E e) {
        return added.contains(e) || removed.contains(e);
    }

    @Override
    public Iterable<E> getAffected() {
        // A new set is built on each call, so an element present in both sets is listed once.
        final Set<E> affected = new HashSet<E>(added);
        affected.addAll(removed);
        return affected;
    }

    @Override
    public String toString() {
        return "SelectionEvent{added=" + added + ", removed=" + removed + '}';
    }
}
