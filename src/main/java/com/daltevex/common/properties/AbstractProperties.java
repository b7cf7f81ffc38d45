/*
 * Gives keyed property collections their listener registry and event dispatch. Listeners sit in
 * one list, either directly or wrapped in WeakPropertiesListener, and notifyPropertyChanged passes
 * each key and event to every entry in list order. A weak wrapper removes itself from the list the
 * first time it is notified after its listener has been garbage collected. That removal can
 * therefore happen in the middle of dispatch.
 */
package com.daltevex.common.properties;

import com.daltevex.common.collection.PluggableCollectionFactory;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 *
 * @param <K> The type of keys of this properties.
 */
public abstract class AbstractProperties<K> implements Properties<K> {
    /**
     * Dispatch iterates this list while weak wrappers may remove themselves from it, so the list
     * must allow removal during iteration.
     */
    private final List<PropertiesListener> listeners = PluggableCollectionFactory.getInstance().copyOnWriteArrayList();

    @Override
    public void addPropertiesListener(PropertiesListener listener) {
        listeners.add(listener);
    }

    @Override
    public void addWeakPropertiesListener(PropertiesListener listener) {
        // Weak registration and removal both lock on the list itself.
        synchronized (listeners) {
            PropertiesListener weakListener = this.new WeakPropertiesListener<K>(listener);
            listeners.add(weakListener);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void removePropertiesListener(PropertiesListener listener) {
        synchronized (listeners) {
            // A wrapper is removed as itself, which is the path a wrapper takes to unregister once
            // its referent has been collected.
            if (listener instanceof WeakPropertiesListener) {
                final boolean b = listeners.remove(listener);
                assert b : listener;
            }
            else {
                // For a plain listener, each entry is compared after unwrapping weak wrappers, so
                // the listener is found whether it was added directly or weakly. If several
                // entries match, the last one is removed.
                PropertiesListener<K> removeListener = null;
                for (PropertiesListener<K> ourListener : listeners) {
                    final PropertiesListener<K> theirListener;
                    if (ourListener instanceof WeakPropertiesListener) {
                        final WeakPropertiesListener weakPropertiesListener = (WeakPropertiesListener) ourListener;
                        theirListener = weakPropertiesListener.get();
                    }
                    else {
                        theirListener = ourListener;
                    }
                    if (listener.equals(theirListener)) {
                        removeListener = ourListener;
                    }
                }
                if (removeListener != null) {
                    final boolean b = listeners.remove(removeListener);
                    assert b : listener;
                }
            }
        }

        listeners.remove(listener);
    }

    protected void notifyPropertyChanged(K key, PropertyEvent event) {
        for (PropertiesListener<K> listener : listeners) {
            listener.propertyChanged(key, event);
        }
    }

    /**
     * Holds its listener only through a WeakReference, so registering it does not keep the
     * listener reachable.
     */
    final class WeakPropertiesListener<E> implements PropertiesListener<K> {
        private final WeakReference<PropertiesListener<K>> reference;

        /**
         * Explicit reference to the enclosing collection, used to unregister this wrapper.
         */
        private AbstractProperties owner = AbstractProperties.this;

        public WeakPropertiesListener(PropertiesListener<K> listener) {
            reference = new WeakReference<PropertiesListener<K>>(listener);
        }

        @Override
        public final void propertyChanged(K e, PropertyEvent event) {
            final PropertiesListener listener = get();
            if (listener != null) {
                listener.propertyChanged(e, event);
            }
            else {
                // Once the referent is gone, the event is dropped and the wrapper unregisters
                // itself.
                owner.removePropertiesListener(this);
            }
        }

        private PropertiesListener get() {
            return (PropertiesListener) reference.get();
        }

        @Override
        public final String toString() {
            final PropertiesListener listener = get();
            if (listener != null) {
                return "Weak[" + listener + "]";
            }
            else {
                return getClass().getName() + "@" + hashCode();
            }
        }
    }
}
