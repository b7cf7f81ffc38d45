package com.daltevex.selection.implementation;

import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelectionListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A selection of at most one element; subclasses hold the element. Each change is told to the
 * single selection listeners and, with the old and new element as affected, to the selection
 * listeners. It is also a single selection of com.daltevex.common.selection, whose listeners are
 * told the same changes, so that callers written against either package share one selection.
 */
public abstract class AbstractSingleSelection<E> extends AbstractSelection<E> implements MutableSingleSelection<E>,
        com.daltevex.common.selection.MutableSingleSelection<E> {

    private final List<SingleSelectionListener<E>> listeners = new CopyOnWriteArrayList<>();
    private final List<WeakReference<SingleSelectionListener<E>>> weakListeners = new CopyOnWriteArrayList<>();
    /**
     * Listeners of the com.daltevex.common.selection kind; they have no weak variant here.
     */
    private final List<com.daltevex.common.selection.SingleSelectionListener<E>> commonListeners = new CopyOnWriteArrayList<>();

    @Override
    public boolean isSelected(E e) {
        // Checking isActive first makes isSelected(null) always false, so deselecting null changes
        // nothing.
        return isActive() && Objects.equals(getSelected(), e);
    }

    @Override
    public boolean isActive() {
        return getSelected() != null;
    }

    @Override
    public int getSelectedCount() {
        return isActive() ? 1 : 0;
    }

    @Override
    public Iterator<E> iterator() {
        // Empty when nothing is selected, matching getSelectedCount.
        return isActive() ? Collections.singleton(getSelected()).iterator() : Collections.<E>emptyIterator();
    }

    /**
     * Selecting an element replaces the selected one; deselecting the selected one clears it.
     */
    @Override
    public void setSelected(E e, boolean selected) {
        if (selected) {
            setSelected(e);
        } else if (isSelected(e)) {
            // Deselecting an element that is not the selected one leaves the selection as it is.
            setSelected(null);
        }
    }

    /**
     * Selecting elements selects the last of them; deselecting them clears the selection when it
     * holds one of them.
     */
    @Override
    public void setSelected(Iterable<? extends E> elements, boolean selected) {
        if (selected) {
            setSelectedElements(elements);
        } else {
            // Clears at the first selected element found, so one clear fires one change.
            for (E e : elements) {
                if (isSelected(e)) {
                    setSelected(null);
                    return;
                }
            }
        }
    }

    /**
     * Selects the last of the elements, or nothing when there is none.
     */
    @Override
    public void setSelectedElements(Iterable<? extends E> elements) {
        // Example: (a, b, c) selects c. An empty iterable leaves last null, which clears the
        // selection.
        E last = null;
        for (E e : elements) {
            last = e;
        }
        setSelected(last);
    }

    @Override
    public void clearSelection() {
        setSelected(null);
    }

    @Override
    public void addSingleSelectionListener(SingleSelectionListener<E> listener) {
        listeners.add(listener);
    }

    @Override
    public void addWeakSingleSelectionListener(SingleSelectionListener<E> listener) {
        weakListeners.add(new WeakReference<>(listener));
    }

    @Override
    public void removeSingleSelectionListener(SingleSelectionListener<E> listener) {
        listeners.remove(listener);
        removeWeak(weakListeners, listener);
    }

    @Override
    public void addSingleSelectionListener(com.daltevex.common.selection.SingleSelectionListener<E> listener) {
        commonListeners.add(listener);
    }

    @Override
    public void removeSingleSelectionListener(com.daltevex.common.selection.SingleSelectionListener<E> listener) {
        commonListeners.remove(listener);
    }

    /**
     * Subclasses call this after the element has changed; null in previous or current means
     * nothing was selected.
     */
    protected void fireSelectionChanged(E previous, E current) {
        final SingleSelectionEvent<E> event = new SingleSelectionEvent<>(this, previous, current);
        // Order of notice: single selection listeners, the weak ones, the common package's
        // listeners, then the selection listeners.
        for (SingleSelectionListener<E> listener : listeners) {
            listener.selectionChanged(event);
        }
        for (WeakReference<SingleSelectionListener<E>> reference : weakListeners) {
            final SingleSelectionListener<E> listener = reference.get();
            if (listener != null) {
                listener.selectionChanged(event);
            } else {
                weakListeners.remove(reference);
            }
        }
        final com.daltevex.common.selection.SingleSelectionEvent<E> commonEvent =
                new com.daltevex.common.selection.SingleSelectionEvent<>(this, previous != null, current != null, previous, current);
        for (com.daltevex.common.selection.SingleSelectionListener<E> listener : commonListeners) {
            listener.selectionChanged(commonEvent);
        }
        // Both the old and the new element count as affected. Example: a to b gives [a, b],
        // nothing to b gives [b], a to nothing gives [a].
        final List<E> affected = new ArrayList<>();
        if (previous != null) {
            affected.add(previous);
        }
        // The equals check keeps a call without a real change from listing the same element twice.
        if (current != null && !current.equals(previous)) {
            affected.add(current);
        }
        fireSelectionChanged(affected);
    }
}
