/*
 * Supplies listener registration and event firing for mutable selections; subclasses hold the
 * elements and call fireSelectionChanged after each change. Listeners are kept in two
 * copy-on-write lists, one held strongly and one through weak references. Because of that, a
 * listener may add or remove listeners while an event is being delivered without disturbing the
 * loop.
 */
package com.daltevex.selection.implementation;

import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listener handling of the selections.
 */
public abstract class AbstractSelection<E> implements MutableSelection<E> {

    private final List<SelectionListener<E>> listeners = new CopyOnWriteArrayList<>();
    private final List<WeakReference<SelectionListener<E>>> weakListeners = new CopyOnWriteArrayList<>();

    @Override
    @SafeVarargs
    public final void setSelectedElements(E... elements) {
        setSelectedElements(Arrays.asList(elements));
    }

    @Override
    public void setSelectedIterable(Iterable<? extends E> elements) {
        setSelectedElements(elements);
    }

    @Override
    public void addSelectionListener(SelectionListener<E> listener) {
        listeners.add(listener);
    }

    @Override
    public void addWeakSelectionListener(SelectionListener<E> listener) {
        weakListeners.add(new WeakReference<>(listener));
    }

    @Override
    public void removeSelectionListener(SelectionListener<E> listener) {
        listeners.remove(listener);
        removeWeak(weakListeners, listener);
    }

    /**
     * Drops the references to the listener and, in the same pass, any whose listener has been
     * collected.
     */
    static <L> void removeWeak(List<WeakReference<L>> weakListeners, L listener) {
        for (WeakReference<L> reference : weakListeners) {
            if (reference.get() == null || reference.get() == listener) {
                weakListeners.remove(reference);
            }
        }
    }

    /**
     * Builds one event, never marked as adjusting, and delivers it to the strong listeners first
     * and then to the weak ones, pruning collected references on the way.
     */
    protected void fireSelectionChanged(Iterable<E> affected) {
        final SelectionEvent<E> event = new SelectionEvent<>(this, affected, false);
        for (SelectionListener<E> listener : listeners) {
            listener.selectionChanged(event);
        }
        for (WeakReference<SelectionListener<E>> reference : weakListeners) {
            final SelectionListener<E> listener = reference.get();
            if (listener != null) {
                listener.selectionChanged(event);
            } else {
                weakListeners.remove(reference);
            }
        }
    }
}
