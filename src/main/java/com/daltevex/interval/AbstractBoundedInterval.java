/*
 * Adds a second listener list to ClosedInterval for changes to an interval's bounds, kept apart
 * from the superclass's interval listeners. A listener is held either strongly or through a weak
 * wrapper. The wrapper forwards events while its target is alive and unregisters itself once the
 * target has been collected. Subclasses raise events through notifyBoundedIntervalChanged, and
 * registration and removal are synchronized on the list.
 */
package com.daltevex.interval;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractBoundedInterval extends ClosedInterval implements BoundedInterval {

    /**
     * A copy-on-write list lets notification iterate over a snapshot without locking, so a weak
     * wrapper can remove itself during notification without disturbing the loop.
     */
    private final List<BoundedIntervalListener> _listeners = new CopyOnWriteArrayList<BoundedIntervalListener>();

    protected AbstractBoundedInterval(double start, double extent) {
        super(start, extent);
    }

    @Override
    public void addBoundedIntervalListener(BoundedIntervalListener listener) {
        synchronized (_listeners) {
            _listeners.add(listener);
        }
    }

    @Override
    public void addWeakBoundedIntervalListener(BoundedIntervalListener listener) {
        synchronized (_listeners) {
            final WeakBoundedIntervalListener weakListener = new WeakBoundedIntervalListener(listener);
            _listeners.add(weakListener);
        }
    }

    @Override
    public void removeBoundedIntervalListener(BoundedIntervalListener listener) {
        synchronized (_listeners) {
            // A wrapper is removed by identity; this path is taken when a wrapper unregisters
            // itself.
            if (listener instanceof WeakBoundedIntervalListener) {
                final boolean removed = _listeners.remove(listener);
                assert removed : listener;
            } else {
                // The listener may be registered directly or wrapped in a weak listener
                BoundedIntervalListener toRemove = null;
                for (final BoundedIntervalListener intervalListener : _listeners) {
                    final BoundedIntervalListener comparable;
                    if (intervalListener instanceof WeakBoundedIntervalListener) {
                        comparable = ((WeakBoundedIntervalListener) intervalListener).getReference();
                    } else {
                        comparable = intervalListener;
                    }

                    // If the same listener is registered several times, directly or wrapped, the
                    // scan keeps the last match, so each call removes one registration.
                    if (listener.equals(comparable)) {
                        toRemove = intervalListener;
                    }
                }

                if (toRemove != null) {
                    final boolean removed = _listeners.remove(toRemove);
                    assert removed : listener;
                }
            }
        }
    }

    @Override
    public void removeBoundedIntervalListeners() {
        synchronized (_listeners) {
            _listeners.clear();
        }
    }

    /**
     * Listeners run in registration order on the caller's thread.
     */
    protected void notifyBoundedIntervalChanged(BoundedIntervalEvent event) {
        for (final BoundedIntervalListener l : _listeners) {
            l.boundedIntervalChanged(event);
        }
    }

    private class WeakBoundedIntervalListener implements BoundedIntervalListener {

        private final WeakReference<BoundedIntervalListener> l_ref;

        public WeakBoundedIntervalListener(BoundedIntervalListener listener) {
            l_ref = new WeakReference<BoundedIntervalListener>(listener);
        }

        @Override
        public void boundedIntervalChanged(BoundedIntervalEvent event) {
            final BoundedIntervalListener l = getReference();
            if (l != null) {
                l.boundedIntervalChanged(event);
            } else {
                // The target has been garbage collected, so the wrapper removes itself and the
                // event goes nowhere.
                removeBoundedIntervalListener(this);
            }
        }

        private BoundedIntervalListener getReference() {
            return l_ref.get();
        }

        @Override
        public String toString() {
            final BoundedIntervalListener l = getReference();
            if (l != null) {
                return "Weak[" + l + "]";
            }
            // Once the target is gone, falls back to Object's identity string.
            return super.toString();
        }
    }
}
