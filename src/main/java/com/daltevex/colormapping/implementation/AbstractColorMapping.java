/*
 * Keeps the listeners of a color mapping and tells them of changes: subclasses call
 * notifyColormappingChanged, which calls colorMappingChanged on each registered entry in
 * registration order. A listener is held either directly or through a wrapper that holds it only
 * weakly. Removal matches both forms, and a wrapper whose target has been collected removes itself
 * the next time it is notified. Add and remove lock the list, while notification walks it without
 * locking.
 */
package com.daltevex.colormapping.implementation;

import com.daltevex.colormapping.ColorMapping;
import com.daltevex.colormapping.ColorMappingListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Abstract implementation of colorMapping
 */
public abstract class AbstractColorMapping<Color, E, Column> implements ColorMapping<Color, E, Column> {

    /**
     * A copy-on-write list lets notification iterate a snapshot, so a wrapper removing itself in
     * the middle of the loop throws no ConcurrentModificationException.
     */
    private final List<ColorMappingListener<E, Column>> listeners = new CopyOnWriteArrayList<ColorMappingListener<E, Column>>();


    public AbstractColorMapping() {
    }


    @Override
    public void addColormappingListener(ColorMappingListener<E, Column> listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }


    @Override
    public void addWeakColormappingListener(ColorMappingListener<E, Column> listener) {
        synchronized (listeners) {
            // The caller must keep its own strong reference, or the listener may be collected and
            // then dropped at the next notification.
            listeners.add(new WeakColorMappingListener(listener));
        }
    }


    @Override
    public void removeColormappingListener(final ColorMappingListener<E, Column> listener) {
        synchronized (listeners) {
            if (listener instanceof AbstractColorMapping.WeakColorMappingListener) {
                final boolean removed = listeners.remove(listener);
                assert removed : listener;
            } else {
                // Compares against each plain entry and each wrapper's target, so a registration
                // from either add method is found; when the listener matches twice, only the last
                // match is removed per call.
                ColorMappingListener<E, Column> toRemove = null;
                for (final ColorMappingListener<E, Column> filterListener : listeners) {
                    final ColorMappingListener<?, ?> comparable;
                    if (filterListener instanceof AbstractColorMapping.WeakColorMappingListener) {
                        comparable = ((WeakColorMappingListener) filterListener).getReference();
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


    protected void notifyColormappingChanged() {
        // Listeners added or removed during a callback take effect from the next notification.
        for (ColorMappingListener listener : listeners) {
            listener.colorMappingChanged();
        }
    }


    private class WeakColorMappingListener implements ColorMappingListener<E, Column> {

        private final WeakReference<ColorMappingListener<E, Column>> listenerReference;


        public WeakColorMappingListener(ColorMappingListener<E, Column> listener) {
            listenerReference = new WeakReference<ColorMappingListener<E, Column>>(listener);
        }


        @Override
        public void colorMappingChanged() {
            // Reads the reference once so the target cannot vanish between the null check and the
            // call.
            final ColorMappingListener<E, Column> l = getReference();
            if (l != null) {
                l.colorMappingChanged();
            } else {
                // the referenced listener was garbage collected
                AbstractColorMapping.this.removeColormappingListener((ColorMappingListener) this);
            }
        }


        public ColorMappingListener<E, Column> getReference() {
            return listenerReference.get();
        }
    }
}
