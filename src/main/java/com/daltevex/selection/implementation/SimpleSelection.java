/*
 * Holds the selection in an insertion-ordered set and fires one event per call, listing only the
 * elements whose state really changed; a call that changes nothing fires nothing. setSelected(e)
 * and clearSelection both go through setSelectedElements.
 */
package com.daltevex.selection.implementation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A selection held in memory, in the order the elements were selected.
 */
public class SimpleSelection<E> extends AbstractSelection<E> {

    private final Set<E> selected = new LinkedHashSet<>();

    @Override
    public boolean isSelected(E e) {
        return selected.contains(e);
    }

    @Override
    public boolean isActive() {
        return !selected.isEmpty();
    }

    @Override
    public int getSelectedCount() {
        return selected.size();
    }

    @Override
    public Iterator<E> iterator() {
        // Iterates an unmodifiable copy, so the selection can change during iteration and removing
        // through the iterator is refused.
        return Collections.unmodifiableList(new ArrayList<>(selected)).iterator();
    }

    @Override
    public void setSelected(E e) {
        setSelectedElements(Collections.singleton(e));
    }

    @Override
    public void setSelected(E e, boolean isSelected) {
        // add and remove report whether the set changed, so reselecting a selected element fires
        // no event.
        if (isSelected ? selected.add(e) : selected.remove(e)) {
            fireSelectionChanged(Collections.singleton(e));
        }
    }

    @Override
    public void setSelected(Iterable<? extends E> elements, boolean isSelected) {
        final Set<E> affected = new LinkedHashSet<>();
        for (E e : elements) {
            if (isSelected ? selected.add(e) : selected.remove(e)) {
                affected.add(e);
            }
        }
        if (!affected.isEmpty()) {
            fireSelectionChanged(affected);
        }
    }

    @Override
    public void setSelectedElements(Iterable<? extends E> elements) {
        final Set<E> next = new LinkedHashSet<>();
        for (E e : elements) {
            next.add(e);
        }
        // The affected elements are those leaving plus those entering: with {a, b} selected and
        // {b, c} next, a and c are affected and b is not.
        final Set<E> affected = new LinkedHashSet<>(selected);
        affected.removeAll(next);
        for (E e : next) {
            if (!selected.contains(e)) {
                affected.add(e);
            }
        }
        selected.clear();
        selected.addAll(next);
        if (!affected.isEmpty()) {
            fireSelectionChanged(affected);
        }
    }

    @Override
    public void clearSelection() {
        setSelectedElements(Collections.<E>emptyList());
    }
}
