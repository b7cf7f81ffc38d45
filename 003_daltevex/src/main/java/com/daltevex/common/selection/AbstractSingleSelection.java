package com.daltevex.common.selection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listener handling of the single selections; active means that an element is selected.
 */
public abstract class AbstractSingleSelection<E> implements MutableSingleSelection<E> {
    private final List<SingleSelectionListener<E>> listeners = new CopyOnWriteArrayList<SingleSelectionListener<E>>();

    @Override
    public boolean isActive() {
        return getSelected() != null;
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
    public void removeSingleSelectionListener(SingleSelectionListener<E> listener) {
        listeners.remove(listener);
    }

    protected void fireSelectionChanged(E previous, E current) {
        final SingleSelectionEvent<E> e = new SingleSelectionEvent<E>(this, previous != null, current != null, previous, current);
        for (SingleSelectionListener<E> listener : listeners) {
            listener.selectionChanged(e);
        }
    }
}
