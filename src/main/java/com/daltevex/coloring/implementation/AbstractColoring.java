/*
 * Keeps a list of coloring listeners and delivers each change event that subclasses pass to
 * notifyColoringChanged. A listener can be held strongly or through a weak wrapper, and a wrapper
 * whose listener was garbage-collected removes itself when the next event reaches it. Adding,
 * removing and clearing lock the list, while notification iterates a snapshot of it.
 */
package com.daltevex.coloring.implementation;

import com.daltevex.coloring.Coloring;
import com.daltevex.coloring.ColoringListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An abstract implementation of a coloring model.
 */
public abstract class AbstractColoring<Color, E> implements Coloring<Color, E> {

    /** The registered listeners. */
    private final List<ColoringListener<E>> listeners = new CopyOnWriteArrayList<ColoringListener<E>>();

    public void addColoringListener(ColoringListener<E> listener) {
        synchronized(listeners) {
            listeners.add(listener);
        }
    }

    public void addWeakColoringListener(ColoringListener<E> listener) {
        synchronized(listeners) {
            listeners.add(new WeakColoringListener(listener));
        }
    }

    /**
     * A plain listener is matched against plain entries and against the referents of weak
     * wrappers, so it is removed however it was added. If several entries match, only the last one
     * found is removed.
     */
    public void removeColoringListener(ColoringListener<E> listener) {
        synchronized(listeners) {
            // A wrapper is removed by identity; the wrapper's self-removal takes this branch.
            if(listener instanceof WeakColoringListener) {
                boolean removed = listeners.remove(listener);
                assert(removed) : listener;
            } else {
                ColoringListener<E> toRemove = null;
                for(ColoringListener<E> filterListener : listeners) {
                    final ColoringListener comparable;
                    if(filterListener instanceof WeakColoringListener) {
                        comparable = ((WeakColoringListener)filterListener).getReference();
                    } else {
                        comparable = filterListener;
                    }
                    if(listener.equals(comparable)) toRemove = filterListener;
                }
                if(toRemove != null) {
                    boolean removed = listeners.remove(toRemove);
                    assert(removed) : listener;
                }
            }
        }
    }

    public void removeColoringListeners() {
        synchronized(listeners) {
            listeners.clear();
        }
    }

    protected void notifyColoringChanged(ColoringEvent<E> event) {
        // The copy-on-write snapshot lets a wrapper remove itself during this loop.
        for(ColoringListener listener : listeners) {
            listener.coloringChanged(event);
        }
    }

    private class WeakColoringListener<E> implements ColoringListener<E> {

        private final WeakReference<ColoringListener<E>> l_ref;

        public WeakColoringListener(ColoringListener<E> listener) {
            l_ref = new WeakReference<ColoringListener<E>>(listener);
        }

        public void coloringChanged(ColoringEvent<E> event) {
            ColoringListener<E> l = getReference();
            // A collected listener cannot be called, so the wrapper removes itself instead; until
            // an event arrives, it stays in the list.
            if(l != null)
                l.coloringChanged(event);
            else
                removeColoringListener((ColoringListener) this);
        }

        public ColoringListener<E> getReference() {
            return l_ref.get();
        }
    }

}
