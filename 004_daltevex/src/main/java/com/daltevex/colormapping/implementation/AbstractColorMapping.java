package com.daltevex.colormapping.implementation;

import com.daltevex.colormapping.ColorMapping;
import com.daltevex.colormapping.ColorMappingListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Abstract implementation of colorMapping
 */
public abstract class AbstractColorMapping<E> implements ColorMapping<E> {

    /**
     * Copy-on-write lets notifyColormappingChanged iterate without locking, and lets a weak
     * wrapper remove itself while the list is being iterated; the synchronized blocks only
     * serialize the mutators.
     */
    private final List<ColorMappingListener<E>> listeners = new CopyOnWriteArrayList<ColorMappingListener<E>>();


    public AbstractColorMapping() {
    }


    @Override
    public void addColormappingListener(ColorMappingListener<E> listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }


    @Override
    public void addWeakColormappingListener(ColorMappingListener<E> listener) {
        synchronized (listeners) {
            listeners.add(new WeakColorMappingListener<E>(listener));
        }
    }


    @Override
    public void removeColormappingListener(final ColorMappingListener<E> listener) {
        synchronized (listeners) {
            // A wrapper instance is only passed here by WeakColorMappingListener itself, once its
            // referent has been collected, so it is removed by identity.
            if (listener instanceof WeakColorMappingListener) {
                final boolean removed = listeners.remove(listener);
                assert removed : listener;
            } else {
                // Matches either a strong entry or a weak wrapper whose referent equals the
                // listener; if several match, only the last one found is removed.
                ColorMappingListener<E> toRemove = null;
                for (final ColorMappingListener<E> filterListener : listeners) {
                    final ColorMappingListener<?> comparable;
                    if (filterListener instanceof WeakColorMappingListener) {
                        // May be null once the referent has been collected; listener.equals(null)
                        // then does not match, so the listener must not be null.
                        comparable = ((WeakColorMappingListener<E>) filterListener).getReference();
                    } else {
                        comparable = filterListener;
                    }

                    if (listener.equals(comparable)) {
                        toRemove = filterListener;
                    }
                }
                if (toRemove != null) {
                    final boolean removed = listeners.remove(toRemove);
                    assert removed : listener;
                }
            }
        }
    }


    @Override
    public void removeColormappingListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }


    /**
     * Iterates a snapshot, so listeners added or removed during notification do not affect the
     * current pass.
     */
    protected void notifyColormappingChanged() {
        for (ColorMappingListener listener : listeners) {
            listener.colorMappingChanged();
        }
    }


    /**
     * Holds the listener only weakly, so registration alone does not keep it alive; once it is
     * collected, the next notification removes this wrapper.
     */
    private class WeakColorMappingListener<E> implements ColorMappingListener<E> {

        private final WeakReference<ColorMappingListener<E>> listenerReference;


        public WeakColorMappingListener(ColorMappingListener<E> listener) {
            listenerReference = new WeakReference<ColorMappingListener<E>>(listener);
        }


        @Override
        public void colorMappingChanged() {
            final ColorMappingListener<E> l = getReference();
            if (l != null) {
                l.colorMappingChanged();
            } else {
                // the referenced listener was garbage collected
                AbstractColorMapping.this.removeColormappingListener((ColorMappingListener) this);
            }
        }


        public ColorMappingListener<E> getReference() {
            return listenerReference.get();
        }
    }
}
