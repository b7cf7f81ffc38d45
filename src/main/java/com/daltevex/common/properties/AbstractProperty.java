/*
 * Supplies listener handling for a single property: plain registration, weak registration and
 * dispatch of change events. The listener list is created on the first registration, and removal
 * and notification do nothing while it is still absent. Weak registration wraps the listener in
 * WeakPropertyListener. The wrapper forwards events while its referent lives and removes itself
 * once it finds the referent collected.
 */
package com.daltevex.common.properties;

import com.daltevex.common.collection.PluggableCollectionFactory;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Provides default implementations for {@link Property}.
 *
 * @param <T> The type of the value of this property.
 */
public abstract class AbstractProperty<T> implements Property<T> {
    /**
     * Null until the first listener is added, so a property that nobody observes needs no list.
     */
    private List<PropertyListener<T>> listeners;

    @Override
    public void addPropertyListener(PropertyListener<T> listener) {
        if (listeners == null) {
            listeners = PluggableCollectionFactory.getInstance().copyOnWriteArrayList();
        }
        listeners.add(listener);
    }

    @Override
    public void addWeakPropertyListener(PropertyListener<T> listener) {
        // Only the wrapper is stored, so the caller's listener is reachable from here solely
        // through its WeakReference.
        addPropertyListener(new WeakPropertyListener<T>(listener));
    }

    @Override
    public void removePropertyListener(PropertyListener<T> listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    protected void notifyPropertyChanged(PropertyEvent<T> e) {
        if (listeners != null) {
            // Events go to listeners in registration order, and a weak wrapper may remove itself
            // from the list during this loop.
            for (PropertyListener<T> listener : listeners) {
                listener.propertyChanged(e);
            }
        }
    }

    /**
     * Listener that holds its delegate weakly and unregisters itself once the delegate is collected.
     */
    final class WeakPropertyListener<E> implements PropertyListener<E> {
        private final WeakReference<PropertyListener<E>> reference;

        private AbstractProperty owner = AbstractProperty.this;

        public WeakPropertyListener(PropertyListener<E> listener) {
            reference = new WeakReference<PropertyListener<E>>(listener);
        }

        @Override
        public final void propertyChanged(PropertyEvent<E> e) {
            final PropertyListener<E> listener = get();
            if (listener != null) {
                listener.propertyChanged(e);
            }
            else {
                // The event that reveals the collected referent is dropped, and the wrapper takes
                // itself off the owning property's list.
                owner.removePropertyListener(this);
            }
        }

        private PropertyListener<E> get() {
            return reference.get();
        }

        @Override
        public final String toString() {
            final PropertyListener<E> listener = get();
            if (listener != null) {
                return "Weak[" + listener + "]";
            }
            else {
                return getClass().getName() + "@" + hashCode();
            }
        }
    }
}
