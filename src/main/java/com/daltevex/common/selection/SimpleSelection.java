/*
 * Keeps the selected elements in a LinkedHashSet, so iteration follows selection order. It fires
 * one SelectionEvent for each call that actually altered the set. Listeners may be held strongly
 * or weakly, and weak ones drop out once their target is collected.
 */
package com.daltevex.common.selection;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An in-memory selection that keeps the order in which elements were selected.
 */
public class SimpleSelection<E> implements MutableSelection<E> {
    private final Set<E> selected = new LinkedHashSet<E>();

    /**
     * Copy-on-write, so listeners may be removed during notification, as the weak wrappers do,
     * without disturbing the loop.
     */
    private final List<SelectionListener<E>> listeners = new CopyOnWriteArrayList<SelectionListener<E>>();

    @Override
    public boolean isSelected(E e) {
        return selected.contains(e);
    }

    @Override
    public int getSelectedCount() {
        return selected.size();
    }

    @Override
    public boolean isActive() {
        return !selected.isEmpty();
    }

    @Override
    public Iterable<E> getSelected() {
        // Returns a read-only snapshot, so callers may keep or iterate it while the selection
        // changes.
        return Collections.unmodifiableSet(new LinkedHashSet<E>(selected));
    }

    @Override
    public Iterator<E> iterator() {
        // Iterator.remove throws UnsupportedOperationException, since it acts on the read-only
        // snapshot.
        return getSelected().iterator();
    }

    @Override
    public void addToSelection(E e) {
        // add returns false for an element already present, so reselecting it fires nothing.
        if (selected.add(e)) {
            fireSelectionChanged(Collections.singleton(e), Collections.<E>emptySet());
        }
    }

    @Override
    public void removeFromSelection(E e) {
        if (selected.remove(e)) {
            fireSelectionChanged(Collections.<E>emptySet(), Collections.singleton(e));
        }
    }

    @Override
    public void setSelected(E e) {
        // Replaces everything with one event: from {a, b}, setSelected(b) fires added {} and
        // removed {a}.
        setSelectedIterable(Collections.singleton(e));
    }

    @Override
    public void setSelectedState(E e, boolean isSelected) {
        if (isSelected) {
            addToSelection(e);
        }
        else {
            removeFromSelection(e);
        }
    }

    @Override
    public void setSelectedIterableState(Iterable<E> elements, boolean isSelected) {
        final Set<E> changed = new HashSet<E>();
        for (E e : elements) {
            // Elements already in the wanted state and repeats in the input are left out of
            // changed, so the event lists only real changes.
            if (isSelected ? selected.add(e) : selected.remove(e)) {
                changed.add(e);
            }
        }
        if (!changed.isEmpty()) {
            fireSelectionChanged(isSelected ? changed : Collections.<E>emptySet(), isSelected ? Collections.<E>emptySet() : changed);
        }
    }

    @Override
    public void setSelectedIterable(Iterable<E> elements) {
        // Duplicates in the input collapse, and the stored order becomes the input order, not the
        // previous one.
        final Set<E> newSelection = new LinkedHashSet<E>();
        for (E e : elements) {
            newSelection.add(e);
        }
        // Differences are taken before the set is cleared: from {a, b} to {b, c}, added is {c} and
        // removed is {a}.
        final Set<E> added = new HashSet<E>(newSelection);
        added.removeAll(selected);
        final Set<E> removed = new HashSet<E>(selected);
        removed.removeAll(newSelection);
        selected.clear();
        selected.addAll(newSelection);
        // A reorder alone, such as {a, b} to {b, a}, changes the stored order but fires no event.
        if (!added.isEmpty() || !removed.isEmpty()) {
            fireSelectionChanged(added, removed);
        }
    }

    @Override
    public void clearSelection() {
        if (!selected.isEmpty()) {
            // The elements are copied before clearing, since the event must still list them.
            final Set<E> removed = new HashSet<E>(selected);
            selected.clear();
            fireSelectionChanged(Collections.<E>emptySet(), removed);
        }
    }

    @Override
    public void addSelectionListener(SelectionListener<E> listener) {
        listeners.add(listener);
    }

    @Override
    public void addWeakSelectionListener(SelectionListener<E> listener) {
        listeners.add(new WeakSelectionListener(listener));
    }

    @Override
    public void removeSelectionListener(SelectionListener<E> listener) {
        for (SelectionListener<E> l : listeners) {
            // Matches by identity the listener itself or a weak wrapper around it, and removes
            // every match, so a listener added twice is removed entirely.
            if (l == listener || (l instanceof SimpleSelection.WeakSelectionListener && ((WeakSelectionListener) l).reference.get() == listener)) {
                listeners.remove(l);
            }
        }
    }

    protected void fireSelectionChanged(Set<E> added, Set<E> removed) {
        final SelectionEvent<E> e = new SelectionEvent<E>(this, added, removed);
        for (SelectionListener<E> listener : listeners) {
            listener.selectionChanged(e);
        }
    }

    /**
     * Holds its delegate weakly and leaves the list once the delegate has been collected.
     */
    private final class WeakSelectionListener implements SelectionListener<E> {
        private final WeakReference<SelectionListener<E>> reference;

        WeakSelectionListener(SelectionListener<E> listener) {
            reference = new WeakReference<SelectionListener<E>>(listener);
        }

        @Override
        public void selectionChanged(SelectionEvent<E> e) {
            final SelectionListener<E> listener = reference.get();
            if (listener != null) {
                listener.selectionChanged(e);
            }
            else {
                // The target has been collected, so this wrapper removes itself from the list on
                // the first event after that.
                listeners.remove(this);
            }
        }
    }
}
